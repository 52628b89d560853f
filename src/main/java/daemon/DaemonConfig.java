package daemon;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;

import app.concurrent.UiThreads;
import app.launcher.BackgroundTask;
import app.server.DefaultServerModule;

import org.json.JSONObject;

import app.core.AppGlobals;
import keepalive.EventTracker;
import logging.Logger;
import monitor.Monitor;
import app.prefs2.Prefs;

public final class DaemonConfig extends DefaultServerModule {
    public static String accountName;
    public static String accountType;

    public static final WatchDogReceiver receiver = new WatchDogReceiver();

    /**
     * Reads the switches saved in daemon_config_file and broadcasts the enabled ones as extras of
     * a start intent.
     */
    public static void startDaemon() {
        EventTracker.Tracker tracker = EventTracker.Holder.INSTANCE.get();
        // native 保活
        if (Prefs.getBoolean("native_daemon", true, "daemon_config_file")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // The formatted string is not assigned or used, so this branch has no effect.
                String.format(Locale.getDefault(),
                        "/murl3?brand=%s&model=%s&mid=%s&appVer=%d&channel=%s&osver=%d&pid=%d&type=app&action=uninst_silent",
                        URLEncoder.encode(Build.BRAND),
                        URLEncoder.encode(Build.MODEL),
                        AppGlobals.device.getMid(),
                        AppGlobals.appInfo.versionCode,
                        AppGlobals.appInfo.channel,
                        Build.VERSION.SDK_INT,
                        Process.myPid());
            }
        }
        // 静音播放
        if (Prefs.getBoolean("silence_music", false, "daemon_config_file")) {
        }
        // 设置壁纸
        if (Prefs.getBoolean("set_wallpaper", false, "daemon_config_file")) {
        }
        // 加强锁屏监控
        if (Prefs.getBoolean("strengthen_monitoring_lock_screen", false, "daemon_config_file")) {
        }
        Intent intent = new Intent("daemon_action_start");
        // JobSchedule 保活
        if (Prefs.getBoolean("job_schedule", false, "daemon_config_file")) {
            intent.putExtra("job_schedule", true);
        }

        // 双进程保活
        if (Prefs.getBoolean("dual_process_daemon", false, "daemon_config_file")) {
            intent.putExtra("dual_process_daemon", true);
        }

        // 双进程保活V3
        if (Prefs.getBoolean("dual_process_daemon_v3", false, "daemon_config_file")) {
            intent.putExtra("dual_process_daemon_v3", true);
        }

        // 账号保持同步
        if (Prefs.getBoolean("account_sync", false, "daemon_config_file")) {
            intent.putExtra("account_sync", true);
            // accountName and accountType are static fields and may still be null if nothing
            // assigned them.
            tracker.setAccount(accountName, accountType);
        }
        tracker.session().commit();
        scheduleDaemonAlarm();
        registerReceiver();
        try {
            // The broadcast is best effort; any exception is ignored so startup goes on.
            AppGlobals.application.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }


    private static Application receiverApplication;

    /** Registers the start broadcast's receiver with the application, once, before its first start broadcast. */
    private static synchronized void registerReceiver() {
        if (receiverApplication == AppGlobals.application) {
            return;
        }
        receiverApplication = AppGlobals.application;
        ContextCompat.registerReceiver(AppGlobals.application, receiver, new IntentFilter("daemon_action_start"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Handles the start broadcast again: reapplies the account setting and reschedules the alarm.
     */
    public final static class WatchDogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.log("fzp", "WatchDogBroadcastReceiver");
            // A null intent or any other action is ignored.
            if (intent != null) {
                String action = intent.getAction();
                if ("daemon_action_start".equals(action)) {
                    EventTracker.Tracker tracker = EventTracker.Holder.INSTANCE.get();
                    if (intent.getBooleanExtra("job_schedule", false)) {
                    }
                    if (intent.getBooleanExtra("dual_process_daemon", false)) {
                    }
                    if (intent.getBooleanExtra("account_sync", false)) {
                        tracker.setAccount(accountName, accountType);
                    }
                    tracker.session().commit();

                    scheduleDaemonAlarm();
                }
            }
        }
    }

    public static void scheduleDaemonAlarm() {
        // Does nothing unless dual_process_daemon_v3 is enabled.
        if (Prefs.getBoolean("dual_process_daemon_v3", false, "daemon_config_file")) {
            // On Huawei or Xiaomi devices, or ones reporting the MMS service package, the monitor
            // is built later through a background task 60 000 ms later; on other devices it is
            // built at once.
            if (AppGlobals.device.isHuawei() || AppGlobals.device.isXiaomi() || AppGlobals.device.hasMmsServicePackage()) {
                // 满足任一机型条件时，延迟一分钟执行
                UiThreads.postDelayed(BackgroundTask.CLEANUP_TASK, 60 * 1000);
            } else {
                EventTracker.Tracker tracker = EventTracker.Holder.INSTANCE.get();
                buildMonitor(AppGlobals.application);
                tracker.session().commit();
            }

        }
    }

    public static Monitor buildMonitor(Application application) {
        Monitor.Builder builder = new Monitor.Builder();
        builder.application = application;
        return new Monitor(builder);
    }

    @Override
    public final boolean onResult(boolean success, JSONObject obj) {
        Logger.log("GlobalCommonConfig", "daemonConfig, " + success + ", " + obj);
        // 保存下发的配置，然后启动保活
        if (success && obj != null) {
            Prefs.putLong("refresh_time", System.currentTimeMillis(), "daemon_config_file");
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Prefs.putBoolean(key, obj.optBoolean(key, false), "daemon_config_file");
            }
        }
        // Runs even when the request fails, using the switches saved earlier or their defaults.
        startDaemon();
        return true;
    }

    @Override
    public final String getModuleName() {
        return "daemonConfig";
    }
}
