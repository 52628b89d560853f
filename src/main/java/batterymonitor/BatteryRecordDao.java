package batterymonitor;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;

import com.talrobex.function.battery.model.BatterPowerDes;
import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import batterydb.BatteryDatabase;

/**
 * Records the app's battery broadcasts: a reading is kept whenever the level or the charging state
 * changes, held in memory until flush writes it to battery_record. Readings of one charging or
 * discharging run share a pid. queryPowerLines reads a day back.
 */
public final class BatteryRecordDao {
    /** The rows of the last queried day, in time order. */
    public final ArrayList<ContentValues> cachedRecords = new ArrayList<>();
    /** Readings not yet written. */
    public final ArrayList<ContentValues> pendingRecords = new ArrayList<>();
    public int lastLevel = -1;
    public int lastCharge = -1;
    public int pid;
    public Context context;

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            record(intent);
        }
    };

    public BatteryRecordDao(Context context) {
        this.context = context.getApplicationContext();
        SQLiteDatabase db = BatteryDatabase.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(pid) FROM battery_record", null);
        try {
            pid = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            BatteryDatabase.getInstance().closeDatabase();
        }
        // The sticky battery broadcast comes back at once and is recorded as the first reading.
        record(this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    public final void record(Intent intent) {
        if (intent == null) {
            return;
        }
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        int charge = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0 ? 1 : 0;
        long now = System.currentTimeMillis();
        BatteryTempRecorder.SingletonHolder.INSTANCE.record(
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F, now);
        synchronized (this) {
            if (level == lastLevel && charge == lastCharge) {
                return;
            }
            if (charge != lastCharge) {
                pid++;
            }
            lastLevel = level;
            lastCharge = charge;
            ContentValues values = new ContentValues();
            values.put("pid", pid);
            values.put("power", level);
            values.put("power_charge", charge);
            values.put("time", now);
            pendingRecords.add(values);
        }
    }

    /** Writes the pending readings; the database is opened only when there are some. */
    public final void flush() {
        synchronized (this) {
            if (pendingRecords.isEmpty()) {
                return;
            }
        }
        SQLiteDatabase db = BatteryDatabase.getInstance().openDatabase();
        try {
            writePending(db);
        } finally {
            BatteryDatabase.getInstance().closeDatabase();
        }
    }

    public final synchronized void writePending(SQLiteDatabase db) {
        for (ContentValues values : pendingRecords) {
            db.insert("battery_record", null, values);
        }
        pendingRecords.clear();
    }

    /** Flushes and stops recording; the provider makes a new dao on its next call. */
    public final void close() {
        flush();
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BatteryRecordDaoProvider.release(this);
    }

    /** The first (start true) or last millisecond of the calendar's day; the calendar is unchanged. */
    public final long getDayBoundaryMillis(Calendar calendar, boolean start) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, start ? 0 : 23);
        day.set(Calendar.MINUTE, start ? 0 : 59);
        day.set(Calendar.SECOND, start ? 0 : 59);
        day.set(Calendar.MILLISECOND, start ? 0 : 999);
        return day.getTimeInMillis();
    }

    /**
     * Reads the readings between start and end (pending ones are written first) into
     * cachedRecords and returns the discharging runs as lines, one per pid.
     */
    public final ArrayList<BatterPowerLine> queryPowerLines(SQLiteDatabase db, long start, long end) {
        writePending(db);
        ArrayList<BatterPowerLine> lines = new ArrayList<>();
        synchronized (this) {
            cachedRecords.clear();
            Cursor cursor = db.rawQuery("SELECT pid, power, power_charge, time FROM battery_record"
                            + " WHERE time >= ? AND time <= ? ORDER BY time, _id",
                    new String[]{String.valueOf(start), String.valueOf(end)});
            try {
                BatterPowerLine line = null;
                int linePid = Integer.MIN_VALUE;
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("pid", cursor.getInt(0));
                    values.put("power", cursor.getInt(1));
                    values.put("power_charge", cursor.getInt(2));
                    values.put("time", cursor.getLong(3));
                    cachedRecords.add(values);
                    if (cursor.getInt(2) > 0) {
                        continue;
                    }
                    if (line == null || linePid != cursor.getInt(0)) {
                        line = new BatterPowerLine();
                        linePid = cursor.getInt(0);
                        lines.add(line);
                    }
                    BatterPowerPoint point = new BatterPowerPoint();
                    point.pid = linePid;
                    point.power = cursor.getInt(1);
                    point.time = cursor.getLong(3);
                    line.addPoint(point);
                }
            } finally {
                cursor.close();
            }
        }
        return lines;
    }

    /**
     * One summary per recorded day, newest first, keyed "yyyy.MM.dd": how many charging runs the
     * day has, and how many percent were charged and used.
     */
    public final LinkedHashMap<String, BatterPowerDes> queryDays(SQLiteDatabase db) {
        writePending(db);
        LinkedHashMap<String, BatterPowerDes> days = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        Cursor cursor = db.rawQuery("SELECT pid, power, power_charge, time FROM battery_record ORDER BY time DESC, _id DESC", null);
        try {
            int laterPid = Integer.MIN_VALUE;
            int laterPower = 0;
            String laterDay = null;
            while (cursor.moveToNext()) {
                String day = format.format(cursor.getLong(3));
                BatterPowerDes des = days.get(day);
                if (des == null) {
                    des = new BatterPowerDes();
                    days.put(day, des);
                }
                int pid = cursor.getInt(0);
                int power = cursor.getInt(1);
                boolean charging = cursor.getInt(2) > 0;
                if (pid != laterPid && charging) {
                    des.chargeCount++;
                }
                // The change up to the next (later) reading of the same run counts for this day.
                if (pid == laterPid && day.equals(laterDay)) {
                    if (charging) {
                        des.chargePercent += Math.max(0, laterPower - power);
                    } else {
                        des.disChargePercent += Math.max(0, power - laterPower);
                    }
                }
                laterPid = pid;
                laterPower = power;
                laterDay = day;
            }
        } finally {
            cursor.close();
        }
        return days;
    }
}
