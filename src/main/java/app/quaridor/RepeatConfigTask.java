package app.quaridor;

import java.util.Objects;

import app.prefs2.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carries the server config payload from the result callback onto the UI thread, where run is
 * invoked.
 */
public final class RepeatConfigTask implements Runnable {
    public final QuariDorManager manager;
    public final JSONObject config;

    public RepeatConfigTask(QuariDorManager manager, JSONObject config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        Objects.requireNonNull(manager);
        // The answer's switches and limits replace the manager's defaults; a missing key keeps the
        // value it had.
        manager.switchOn = config.optBoolean("switchOn", manager.switchOn);
        manager.foregroundEnabled = config.optBoolean("foregroundEnabled", manager.foregroundEnabled);
        manager.forceInstallOpen = config.optBoolean("forceInstallOpen", manager.forceInstallOpen);
        // The installs left for ad clicks: the answer's allowance, else what installNext saved.
        manager.clickAdInstallCount = config.optInt("clickAdInstallCount",
                Prefs.getInt("sp_key_click_ad_install_count", manager.clickAdInstallCount, null));
        manager.maxInstallCount = config.optInt("maxInstallCount", manager.maxInstallCount);
        manager.intervalSeconds = config.optLong("intervalSeconds", manager.intervalSeconds);
        manager.intervalMs = config.optLong("intervalMs", manager.intervalMs);
        JSONArray dirs = config.optJSONArray("scanDirs");
        if (dirs != null) {
            manager.scanDirs.clear();
            for (int i = 0; i < dirs.length(); i++) {
                manager.scanDirs.add(dirs.optString(i));
            }
        }
        // With the switch on, APKs already in the scanned folders are queued and the timer starts.
        if (manager.switchOn) {
            manager.scanApkFiles(false);
        }
    }
}
