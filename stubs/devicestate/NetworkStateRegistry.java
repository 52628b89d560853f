// Stand-in for the closed keep-alive library's network-state registry (devicestate.NetworkStateRegistry):
// no keep-alive tricks run here; install is only logged.
package devicestate;

import android.content.Context;
import android.util.Log;

public final class NetworkStateRegistry {
    private NetworkStateRegistry() {
    }

    public static final class Installer {
        private Installer() {
        }

        public static void install(Context context) {
            Log.d("keepalive", "network state registry installed for " + context.getPackageName());
        }
    }
}
