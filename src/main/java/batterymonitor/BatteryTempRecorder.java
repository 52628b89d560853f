package batterymonitor;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Keeps each new battery temperature with its time until BatteryTempSaveTask writes them.
 */
public final class BatteryTempRecorder {
    public static final class SingletonHolder {
        public static final BatteryTempRecorder INSTANCE = new BatteryTempRecorder();
    }

    public final ArrayList<ContentValues> pendingTemperatures = new ArrayList<>();
    public float lastTemperature = Float.NaN;

    public final synchronized void record(float temperature, long time) {
        if (temperature == lastTemperature) {
            return;
        }
        lastTemperature = temperature;
        ContentValues values = new ContentValues();
        values.put("temperature", temperature);
        values.put("time", time);
        pendingTemperatures.add(values);
    }
}
