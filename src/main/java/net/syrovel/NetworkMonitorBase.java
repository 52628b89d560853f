/*
 * Base for network monitors that installs the battery and network state registries and keeps the
 * context.
 */
package net.syrovel;

import android.content.Context;
import android.os.Vibrator;

import devicestate.BatteryStateRegistry;
import devicestate.NetworkStateRegistry;
import netconfig.NetworkConfig;

public class NetworkMonitorBase {
    public Context context = null;

    public interface Callback {
    }

    public NetworkMonitorBase(Context context, NetworkConfig config, Callback callback) {
        // Both config and context must be non-null; otherwise nothing is installed and context
        // stays null.
        if (config != null && context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            BatteryStateRegistry.Installer.install(context);
            NetworkStateRegistry.Installer.install(context);
            this.context = context;
        }
    }
}
