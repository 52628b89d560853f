package com.talrobex.function.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrobex.function.R;
import com.talrobex.function.battery.activity.BatteryHistoryActivity;
import com.talrobex.function.battery.activity.MonitorBatteryHistoryActivity;
import com.talrobex.function.battery.activity.MonitorBatteryInfoActivity;
import com.talrobex.function.battery.view.BatteryHistoryTableView;
import com.talrobex.function.battery.view.BatteryLineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.prefs2.Prefs;
import app.util.BatteryInfo2;
import batterydb.BatteryDatabase;
import batterymonitor.BatteryRecordDaoProvider;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        // Static holders of an earlier test's application.
        BatteryInfo2.batteryIntent = null;
        BatteryRecordDaoProvider.dao = null;
        BatteryDatabase.instance = null;
    }

    static Intent battery(int level, int temperature, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    private void broadcast(Intent intent) {
        context.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the worker threads run for ms. */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryScreenShowsLevelTemperatureAndVoltageOfTheBroadcast() throws Exception {
        broadcast(battery(57, 312, 0));
        Activity screen = Robolectric.buildActivity(MonitorBatteryInfoActivity.class).setup().get();
        settle(500);
        assertEquals("57%", text(screen, R.id.batteryMonitorToday_txt_power));
        assertEquals("31.2℃", text(screen, R.id.batteryMonitorToday_txt_temperature));
        assertEquals("4.1V", text(screen, R.id.batteryMonitorToday_txt_voltage));
        // Today's line ends at the live reading.
        BatteryLineView line = screen.findViewById(R.id.batteryMonitorToday_txt_batteryView);
        PointF last = line.points.get(line.points.size() - 1).points.get(0);
        assertEquals(57F, last.y, 0F);
    }

    @Test
    public void enteredCapacityShowsTheChargeLeftInMah() throws Exception {
        broadcast(battery(57, 312, 0));
        Activity screen = Robolectric.buildActivity(MonitorBatteryInfoActivity.class).setup().get();
        settle(300);
        assertEquals(context.getString(R.string.battery_capacity_unset), text(screen, R.id.batteryMonitorToday_txt_mah));
        screen.findViewById(R.id.batteryMonitorToday_txt_mah).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogInputBatteryCap_et_input)).setText("4000");
        dialog.findViewById(R.id.dialogInputBatteryCap_txtConfirm).performClick();
        assertEquals("2280mAh", text(screen, R.id.batteryMonitorToday_txt_mah));
    }

    @Test
    public void historyListsTheRecordedDaysAndOpensOne() throws Exception {
        // Yesterday: one discharging run, 90% at 10:00 down to 60% at 18:00.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        yesterday.set(Calendar.MINUTE, 0);
        SQLiteDatabase db = BatteryDatabase.getInstance().openDatabase();
        for (int[] row : new int[][]{{10, 90}, {18, 60}}) {
            yesterday.set(Calendar.HOUR_OF_DAY, row[0]);
            ContentValues values = new ContentValues();
            values.put("pid", 1);
            values.put("power", row[1]);
            values.put("power_charge", 0);
            values.put("time", yesterday.getTimeInMillis());
            db.insert("battery_record", null, values);
        }
        BatteryDatabase.getInstance().closeDatabase();
        // Today, as the app records the broadcasts: 80 -> 70 on battery, then charging 70 -> 90.
        broadcast(battery(80, 300, 0));
        BatteryRecordDaoProvider.get();
        broadcast(battery(70, 300, 0));
        broadcast(battery(70, 300, BatteryManager.BATTERY_PLUGGED_USB));
        broadcast(battery(90, 300, BatteryManager.BATTERY_PLUGGED_USB));

        Activity history = Robolectric.buildActivity(BatteryHistoryActivity.class).setup().get();
        settle(500);
        BatteryHistoryTableView table = history.findViewById(R.id.batteryHistory_table);
        assertEquals(2, table.getChildCount());
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
        String yesterdayLabel = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(yesterday.getTime());
        assertEquals(today, ((TextView) table.getChildAt(0).findViewById(R.id.itemBatteryHistory_txt_day)).getText().toString());
        assertEquals("充电1次 充入20% 耗电10%",
                ((TextView) table.getChildAt(0).findViewById(R.id.itemBatteryHistory_txt_value)).getText().toString());
        assertEquals(yesterdayLabel, ((TextView) table.getChildAt(1).findViewById(R.id.itemBatteryHistory_txt_day)).getText().toString());
        assertEquals("充电0次 充入0% 耗电30%",
                ((TextView) table.getChildAt(1).findViewById(R.id.itemBatteryHistory_txt_value)).getText().toString());

        // Tapping yesterday opens its line: the two readings at 10:00 and 18:00.
        table.getChildAt(1).performClick();
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MonitorBatteryHistoryActivity.class.getName(), next.getComponent().getClassName());
        Activity day = Robolectric.buildActivity(MonitorBatteryHistoryActivity.class, next).setup().get();
        settle(500);
        assertEquals(yesterdayLabel, text(day, R.id.batteryHistoryDay_txt_day));
        BatteryLineView line = day.findViewById(R.id.batteryHistoryDay_lineView);
        assertNotNull(line.points);
        assertEquals(1, line.points.size());
        assertEquals(new PointF(10F, 90F), line.points.get(0).points.get(0));
        assertEquals(new PointF(18F, 60F), line.points.get(0).points.get(1));
    }
}
