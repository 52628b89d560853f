/*
 * Builds a table of per-day battery use and opens a day's detail screen when a row is tapped. Once
 * privacy is accepted, it inflates the layout and wires the row and "more" listeners. It then
 * reads every day from the battery database on a background thread and turns each day into a
 * DayRecord whose bar ratio is measured against the day with the most discharge. Back on the UI
 * thread it shows only the first FIRST_DAYS rows, and the "more" view later swaps in the full
 * list.
 */
package com.talrobex.function.battery.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.battery.model.BatterPowerDes;
import com.talrobex.function.battery.view.BatteryHistoryTableView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.concurrent.UiThreads;
import batterydb.BatteryDatabase;
import batterymonitor.BatteryRecordDao;
import batterymonitor.BatteryRecordDaoProvider;
import callback.ResultCallback;

/**
 * 电池历史记录.
 */
public abstract class BaseBatteryHistoryActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * One table row: the day's totals, a bar ratio of at most 1 relative to the heaviest discharge
     * day, the day key used as label, and the formatted totals text.
     */
    public static final class DayRecord {
        public BatterPowerDes powerDes;
        public double ratio;
        public String label;
        public String value;
    }

    /** Rows shown before "more" is tapped. */
    public static final int FIRST_DAYS = 7;

    public BatteryHistoryTableView table;
    public View moreView;
    /**
     * Filled only on the UI thread after the load finishes; onClick hands the whole list to the
     * table.
     */
    public final ArrayList<DayRecord> records = new ArrayList<>();

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_battery_history);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);
        table = findViewById(R.id.batteryHistory_table);
        moreView = findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);
        // The tapped row's label travels under the "KEY" extra, which the detail screen reads back
        // as its day.
        table.dayListener = new ResultCallback<DayRecord, Void>() {
            @Override
            public Void apply(DayRecord day) {
                startActivity(new Intent(BaseBatteryHistoryActivity.this, MonitorBatteryHistoryActivity.class)
                        .putExtra("KEY", day.label));
                return null;
            }
        };
        // The days are read off the main thread; the table is filled on it.
        UiThreads.execute2(new Runnable() {
            @Override
            public void run() {
                BatteryRecordDao dao = BatteryRecordDaoProvider.get();
                LinkedHashMap<String, BatterPowerDes> days;
                // The database is closed in finally even when the query throws; the exception
                // still leaves run, so no rows are posted.
                try {
                    SQLiteDatabase db = BatteryDatabase.getInstance().openDatabase();
                    days = dao.queryDays(db);
                } finally {
                    BatteryDatabase.getInstance().closeDatabase();
                }
                // Starting at 1 keeps the division below from ever dividing by zero; discharges of
                // 30 and 60 give ratios 0.5 and 1.0, and all-zero days give 0.
                int maxUsed = 1;
                for (BatterPowerDes des : days.values()) {
                    maxUsed = Math.max(maxUsed, des.disChargePercent);
                }
                // Rows are built in a local list so the shared records field is only ever changed
                // on the UI thread.
                final ArrayList<DayRecord> list = new ArrayList<>();
                for (Map.Entry<String, BatterPowerDes> entry : days.entrySet()) {
                    DayRecord record = new DayRecord();
                    record.powerDes = entry.getValue();
                    record.ratio = (double) record.powerDes.disChargePercent / maxUsed;
                    record.label = entry.getKey();
                    record.value = getString(R.string.battery_history_value, record.powerDes.chargeCount,
                            record.powerDes.chargePercent, record.powerDes.disChargePercent);
                    list.add(record);
                }
                UiThreads.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed while the query ran, so its views
                        // are left alone.
                        if (destroyed) {
                            return;
                        }
                        records.clear();
                        records.addAll(list);
                        // subList is a view backed by records; with 10 days the first 7 are shown
                        // and the "more" view appears.
                        table.setRecords(records.size() > FIRST_DAYS ? records.subList(0, FIRST_DAYS) : records);
                        moreView.setVisibility(records.size() > FIRST_DAYS ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public final boolean interceptBack() {
        finish();
        overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Afterwards the table keeps the full list and "more" stays hidden.
        if (v.getId() == R.id.tv_more) {
            // Shows every recorded day.
            table.setRecords(records);
            moreView.setVisibility(View.GONE);
        }
    }
}
