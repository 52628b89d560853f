package batterymonitor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import batterydb.BatteryDatabase;

/**
 * Writes the recorder's pending temperatures to battery_temp.
 */
public final class BatteryTempSaveTask implements Runnable {
    public final BatteryTempRecorder recorder;

    public BatteryTempSaveTask(BatteryTempRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        ArrayList<ContentValues> temperatures;
        synchronized (recorder) {
            temperatures = new ArrayList<>(recorder.pendingTemperatures);
            recorder.pendingTemperatures.clear();
        }
        if (temperatures.isEmpty()) {
            return;
        }
        SQLiteDatabase db = BatteryDatabase.getInstance().openDatabase();
        try {
            for (ContentValues values : temperatures) {
                db.insert("battery_temp", null, values);
            }
        } finally {
            BatteryDatabase.getInstance().closeDatabase();
        }
    }
}
