/*
 * A single Runnable class whose work is chosen by kind, with three shared instances. Kind 0
 * collects the server config modules that are due and submits them in batches of up to five, then
 * queues NoopTask on InitExecutor. Kind 1 checks the splash ad cache. Any other kind builds the
 * daemon monitor and commits the event tracker session.
 */
package app.launcher;

import com.talrobex.ad.cache.AdCacheManager;

import com.talrobex.motionpro.MotionApplication;

import com.talrobex.motionpro.business.splash.SplashActivity;

import com.talrobex.welvinex.cheating.AntiCheatingConfig;

import daemon.DaemonConfig;

import app.config.GlobalCommonConfigHandler;

import app.quaridor.QuariDorConfigHandler;

import app.server.ServerModule;

import app.server.ModuleCallbackTask;

import app.sdk.SdkHelper;

import app.concurrent.UiThreads;

import serverapi.TalkWithServerRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import util.ConfigTable;

import keepalive.EventTracker;

import app.core.AppGlobals;

import app.prefs2.Prefs;

public final class BackgroundTask implements Runnable {

    /**
     * Read only in run; any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    public BackgroundTask(int kind) { this.kind = kind; }

    public static final BackgroundTask LOGIN_CHECK_TASK = new BackgroundTask(0);
    public static final BackgroundTask SPLASH_CACHE_TASK = new BackgroundTask(1);
    public static final BackgroundTask CLEANUP_TASK = new BackgroundTask(2);

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // LOGIN_CHECK_TASK
                ArrayList obj = new ArrayList();
                DaemonConfig.WatchDogReceiver watchDogReceiver = DaemonConfig.receiver;
                DaemonConfig daemonConfig;
                // The absolute difference means a stored time in the future also counts as stale.
                // Past one day (86,400,000 ms) a DaemonConfig module is queued; otherwise the
                // daemon is started directly.
                if (Math.abs(System.currentTimeMillis() - Prefs.getLong("refresh_time", 0L, "daemon_config_file")) > TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)) {
                    daemonConfig = new DaemonConfig();
                } else {
                    DaemonConfig.startDaemon();
                    daemonConfig = null;
                }
                if (daemonConfig != null) {
                    obj.add(daemonConfig);
                }
                // Always added, so obj holds at least this module.
                obj.add(new QuariDorConfigHandler());
                long lastTime = Prefs.getLong("sp_app_config_json.time", 0L, null);
                GlobalCommonConfigHandler globalHandler;
                // The global common config is refetched only when daysBetween reports at least one
                // day since the saved time.
                if (ConfigTable.daysBetween(System.currentTimeMillis(), lastTime) > 0) {
                    globalHandler = new GlobalCommonConfigHandler();
                } else {
                    globalHandler = null;
                }
                if (globalHandler != null) {
                    obj.add(globalHandler);
                }
                if (MotionApplication.isChannelNotExcluded()) {
                    // Skipped while an update is already running or when the last pull was under a
                    // day ago.
                    AntiCheatingConfig antiCheatingConfig = AntiCheatingConfig.updating || ConfigTable.daysSince(Prefs.getLong("last_pull_config_anti_cheating", 0L, "sp_anti_cheating")) < 1 ? null : new AntiCheatingConfig();
                    if (antiCheatingConfig != null) {
                        obj.add(antiCheatingConfig);
                    }
                }
                if (!obj.isEmpty()) {
                    List modules = obj;
                    // The last module, compared by reference below to flush the final partial
                    // batch.
                    ServerModule next = (ServerModule) modules.get(modules.size() - 1);
                    List newList = new ArrayList();
                    if (!SdkHelper.isEmptyCollection(modules)) {
                        Iterator it = modules.iterator();
                        while (it.hasNext()) {
                            ServerModule m = (ServerModule) it.next();
                            newList.add(m);
                            // 每满5个或到最后一个时分批提交
                            if (newList.size() <= 4 && m != next) continue;
                            TalkWithServerRequest request = SdkHelper.primaryHelper;
                            UiThreads.execute(new ModuleCallbackTask(null, request, newList));
                            // A fresh list per batch keeps the submitted list from changing
                            // afterward.
                            newList = new ArrayList();
                        }
                    }
                }
                // Same NoopTask hand-off to InitExecutor that AdConfigLoader ends with.
                InitExecutor.executor.execute(NoopTask.INSTANCE);
                return;
            }
            case 1: {
                // SPLASH_CACHE_TASK
                int i = SplashActivity.ZERO_FLAG;
                AdCacheManager.Holder.INSTANCE.checkCache("splash_cache", "splash");
                return;
            }
            default: {
                // CLEANUP_TASK
                DaemonConfig.WatchDogReceiver watchDogReceiver = DaemonConfig.receiver;
                String eventTag = EventTracker.TAG;
                EventTracker.Tracker tracker = EventTracker.Holder.INSTANCE.get();
                DaemonConfig.buildMonitor(AppGlobals.application);
                // Checked after buildMonitor, so the monitor is built even when a null tracker
                // then throws.
                Objects.requireNonNull(tracker);
                tracker.session().commit();
                return;
            }
        }
    }
}
