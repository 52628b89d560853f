package battery2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the charger state from the sticky battery broadcast.
 */
public final class BatteryHelper {
    public static boolean isCharging(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent != null && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0;
    }
}
