package rom;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import app.core.AppGlobals;
import app.prefs2.Prefs;

/**
 * Whether the system leaves this app out of battery optimisation.
 */
public final class BatteryOptimizer {
    private BatteryOptimizer() {
    }

    /**
     * True below M (no such optimisation), when the system reports the app as ignored, or when the
     * permission screen recorded the grant itself (the smartisan case, "battery_permission_open").
     */
    public static boolean isIgnored() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Prefs.getBoolean("battery_permission_open", false, "permission_guide_file")) {
            return true;
        }
        PowerManager pm = (PowerManager) AppGlobals.context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(AppGlobals.context.getPackageName());
    }
}
