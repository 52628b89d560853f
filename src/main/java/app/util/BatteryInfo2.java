/*
 * Caches the latest battery status intent and derives temperature, charge percentage and charging
 * state from it. The first getBatteryIntent call registers a receiver for ACTION_BATTERY_CHANGED;
 * because that broadcast is sticky, registration returns the current status at once, and each
 * later broadcast overwrites the shared batteryIntent field. Each getter returns 0 or false when
 * no intent is available.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.core.AppGlobals;

public final class BatteryInfo2 {

    public static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    public static Intent batteryIntent;
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent batteryStatus) {
            batteryIntent = batteryStatus;
        }
    };

    public static Intent getBatteryIntent() {
        if (batteryIntent == null) {
            try {
                // The sticky intent is returned directly, not stored; the field is set only when
                // the receiver's onReceive runs, and until then every call registers again.
                return AppGlobals.context.registerReceiver(receiver, batteryFilter);
            } catch (Throwable ignore) {
            }
        }
        return batteryIntent;
    }

    /**
     * 获取电池温度. 可能返回 0, 部分手机系统限制获取不到
     */
    public static float getBatteryTemperature() {
        int temp = 0;
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null) {
            // 以十分之一摄氏度为单位
            temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        }
        // The extra is in tenths of a degree Celsius, so a value of 315 gives 31.5; a missing
        // extra gives 0.
        return (float) temp / 10;
    }

    /**
     * 获取当前电量 (百分比)
     *
     * @return 电量的 % 值.
     */
    public static int getBatteryLevelPercent() {
        int percent = 0;
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null) {
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            if (scale > 0) {
                // For example, level 45 and scale 100 give 45, and level 3 and scale 5 give 60; a
                // scale of 0 or a missing scale skips the division and leaves 0.
                percent = (level * 100) / scale;
            }
        }
        return percent;
    }

    /**
     * 是否正在充电
     */
    public static boolean isCharging() {
        boolean charging = false;
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null) {
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // EXTRA_PLUGGED is 0 on battery and a positive plug type when powered; a missing extra
            // defaults to -1, which also counts as not charging.
            charging = plugged > 0;
        }
        return charging;
    }
}
