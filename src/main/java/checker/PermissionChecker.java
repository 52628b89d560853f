package checker;

import androidx.core.app.NotificationManagerCompat;

import app.core.AppGlobals;
import app.prefs2.Prefs;
import rom.BatteryOptimizer;

/**
 * The permissions the one-key permission screen opens, as far as the app can tell.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** Auto start cannot be read from the system: the screen records it ("auto_start_permission"). */
    public static boolean isAutoStart() {
        return Prefs.getBoolean("auto_start_permission", false, null);
    }

    /** Whether this app's notification listener has access. */
    public static boolean isNotificationGranted() {
        return NotificationManagerCompat.getEnabledListenerPackages(AppGlobals.context)
                .contains(AppGlobals.context.getPackageName());
    }

    /** Auto start, high power use, notification access and no battery optimisation. */
    public static boolean isAllGranted() {
        return isAutoStart() && Prefs.getBoolean("high_power_consumption", false, null)
                && isNotificationGranted() && BatteryOptimizer.isIgnored();
    }
}
