// Stand-in for the closed keep-alive library's battery-state registry (devicestate.BatteryStateRegistry):
// no keep-alive tricks run here; install is only logged.
package devicestate;

import android.content.Context;
import android.util.Log;

public final class BatteryStateRegistry {
    private BatteryStateRegistry() {
    }

    public static final class Installer {
        private Installer() {
        }

        public static void install(Context context) {
            Log.d("keepalive", "battery state registry installed for " + context.getPackageName());
        }
    }
}
