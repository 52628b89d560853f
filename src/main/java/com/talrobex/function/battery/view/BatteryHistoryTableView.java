package com.talrobex.function.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrobex.function.R;
import com.talrobex.function.battery.activity.BaseBatteryHistoryActivity;

import java.util.List;

import app.battery2.BatteryTableClickListener;
import callback.ResultCallback;

/**
 * The history table: one row per day with its label, a bar of its ratio and its value. A tapped
 * row is selected and handed to dayListener.
 */
public class BatteryHistoryTableView extends LinearLayout {
    public BaseBatteryHistoryActivity.DayRecord selectedRecord;
    public ResultCallback<BaseBatteryHistoryActivity.DayRecord, Void> dayListener;

    public BatteryHistoryTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRecords(List<BaseBatteryHistoryActivity.DayRecord> records) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (BaseBatteryHistoryActivity.DayRecord record : records) {
            View row = inflater.inflate(R.layout.item_battery_history_day, this, false);
            ((TextView) row.findViewById(R.id.itemBatteryHistory_txt_day)).setText(record.label);
            ((ProgressBar) row.findViewById(R.id.itemBatteryHistory_bar)).setProgress((int) Math.round(record.ratio * 100));
            ((TextView) row.findViewById(R.id.itemBatteryHistory_txt_value)).setText(record.value);
            row.setTag(record);
            row.setOnClickListener(new BatteryTableClickListener(this));
            addView(row);
        }
    }

    /**
     * Selects the row (and only it); with open, the row's day goes to dayListener.
     */
    public void handleClick(View row, boolean open) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == row);
        }
        selectedRecord = (BaseBatteryHistoryActivity.DayRecord) row.getTag();
        if (open && dayListener != null) {
            dayListener.apply(selectedRecord);
        }
    }
}
