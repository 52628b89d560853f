/*
 * Holds runnables that apply a power-save mode to an installed app. Each task loads the app list
 * from the global application context, picks the first entry with its flag set, and hands that
 * entry's package name to SaveModeManager. The background task matches entries marked as
 * background, and the extra task matches entries marked as extra.
 */
package battery;

import java.util.ArrayList;

import app.battery3.AppListLoader;
import app.battery3.SaveModeManager;

import app.core.AppGlobals;

public final class PowerSaveController {

    public boolean running = false;
    public long lastCleanMillis = 0;
    public long lastCheckMillis = 0;
    public boolean charging = false;
    public boolean screenOff = false;
    public boolean lowBattery = false;

    public BgAppCleanTask bgCleanTask;
    public ExtraAppCleanTask extraCleanTask;

    /**
     * Applies the save mode for the first background app found, or does nothing when the list is
     * empty or has no background entry.
     */
    public final class BgAppCleanTask implements Runnable {
        public boolean running = false;

        @Override
        public final void run() {
            // running stays true only while the scan and mode change are in progress, so callers
            // can poll it to avoid overlapping runs.
            running = true;
            ArrayList<AppListLoader.AppEntry> apps = new AppListLoader(AppGlobals.appContext).load();
            if (apps.size() > 0) {
                for (AppListLoader.AppEntry app : apps) {
                    if (app.background) {
                        SaveModeManager manager = SaveModeManager.getInstance(AppGlobals.appContext);
                        manager.applyMode(manager.getModeByName(app.packageName));
                        // Stopping here means only one app's mode is changed per run, even when
                        // several entries are marked background.
                        break;
                    }
                }
            }
            running = false;
        }
    }

    /**
     * Same flow as the background task, but it matches entries whose extra flag is set.
     */
    public final class ExtraAppCleanTask implements Runnable {
        public boolean running = false;

        @Override
        public final void run() {
            running = true;
            ArrayList<AppListLoader.AppEntry> apps = new AppListLoader(AppGlobals.appContext).load();
            if (apps.size() > 0) {
                for (AppListLoader.AppEntry app : apps) {
                    if (app.extra) {
                        SaveModeManager manager = SaveModeManager.getInstance(AppGlobals.appContext);
                        manager.applyMode(manager.getModeByName(app.packageName));
                        break;
                    }
                }
            }
            running = false;
        }
    }
}
