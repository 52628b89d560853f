/*
 * Runs the app's startup steps in a fixed order. It does first-install and upgrade bookkeeping in
 * the "app" preferences, with stat reports, then registers PostInitTask and sends the alive check
 * once. Next it initialises settings and services and, when the channel is allowed and privacy has
 * been accepted, push. It schedules ad init after 100 ms and finally uploads a pending crash log.
 * The stored "dataver" drives upgrade detection.
 */
package app.launcher;

import android.text.TextUtils;

import com.talrobex.motionpro.MotionApplication;

import analytics.StatManager;

import app.concurrent.UiThreads;

import app.init.AppInitializer;

import ad.control.AdInitRunnable;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import app.prefs2.Prefs;

import app.core.AppGlobals;

import logging.Logger;

import push.PushConfigLoader;

import crash.CrashHandler;

import crash.CrashLogSender;

public final class AppInitTask implements Runnable {

    public static final AppInitTask INSTANCE = new AppInitTask();

    public final void run() {
        ThreadPoolExecutor executor = InitExecutor.executor;
        // 1. 安装上报逻辑
        if (!Prefs.getBoolean("installed", false, "app")) {
            Prefs.putBoolean("installed", true, "app");
            Prefs.putInt("dataver", AppGlobals.appInfo.dataVersion, "app");
        }

        if (!Prefs.getBoolean("indtalled_statis", false, "app")) {
            StatManager.getInstance().report("app", "inst"); // installed
            // The install time goes to the default preferences file (null), not "app".
            Prefs.putLong("indtalled_time", System.currentTimeMillis(), null);
        }

        // 2. 更新上报逻辑
        int oldVer = Prefs.getInt("dataver", 0, "app");
        // oldVer 0 means no version was stored. For example, stored 3 with current 5 reports
        // alive, writes update_result false, stores 5 and zeroes the ad and CPM config last-update
        // times.
        if (oldVer > 0 && oldVer < AppGlobals.appInfo.dataVersion) {
            StatManager.getInstance().report("app", "alive"); // alive

            Prefs.putBoolean("update_result", false, "app");
            Prefs.putInt("dataver", AppGlobals.appInfo.dataVersion, "app");

            // 重置广告配置的更新时间
            Prefs.putLong("last_update_time_adExtraConfig", 0L, "ad_configs_file");
            Prefs.putLong("last_update_time_adPosConfig", 0L, "ad_configs_file");
            Prefs.putLong("last_update_time_adTypeConfig", 0L, "ad_configs_file");
            Prefs.putLong("last_update_time_frontAdTypeConfig", 0L, "ad_configs_file");
            Prefs.putLong("last_update_time_biddingAdConfig", 0L, "ad_configs_file");
            Prefs.putLong("userCpmLimitConfig_last_update", 0L, "wz_file");
            Prefs.putLong("module_2_last_update_time", 0L, "ad_configs_file_new");
            Prefs.putLong("module_3_last_update_time", 0L, "ad_configs_file_new");
        }

        // 更新结果上报
        if (!Prefs.getBoolean("update_result", true, "app")) {
            StatManager.getInstance().report("app", "update");
        }

        // 3. 登记后续初始化任务
        TaskRegistry.Slot registry = TaskRegistry.INSTANCE;
        // The registry field is assigned on a pool thread, not on the calling thread.
        UiThreads.post(() -> registry.task = PostInitTask.INSTANCE);

        // While the static flag stays true, message 1001 is not sent again.
        if (!AliveReporter.updateChecked) {
            AliveReporter.updateChecked = true;
            AliveReporter.INSTANCE.handler.sendEmptyMessage(1001);
        }

        // 4. 服务初始化
        AppGlobals.initSettings(AppGlobals.appContext);
        AppGlobals.initServices(AppGlobals.appContext);

        // 5. 友盟推送初始化
        if (MotionApplication.isChannelNotExcluded() && MotionApplication.hasAcceptedPrivacy()) {
            Logger.debug("UmengPush", "try InitTask init", AppGlobals.appInfo.context);
            AppInitializer appInitializer = new AppInitializer();
            appInitializer.umengConfig = PushConfigLoader.load(AppGlobals.appInfo.context);
            appInitializer.initUmeng();
        }

        // 6. 广告初始化
        UiThreads.postDelayed(new AdInitRunnable(), 100L);

        // 7. 上传崩溃日志
        if (CrashHandler.reporter == null || CrashHandler.context == null) {
            Logger.warn("CrashHandler", "no need sendCrashLog");
            return;
        }
        long lastReport = Prefs.getLong("last_report_crash_time", 0L, null);
        int reportCount = Prefs.getInt("report_crash_count", 0, null);
        CrashLogSender handler = (CrashLogSender) CrashHandler.reporter;
        Objects.requireNonNull(handler);
        File crashFile = new File(CrashHandler.getCrashDir(), "crash_report");
        String crashContent = AppGlobals.readFile(crashFile);
        File reportedFile = new File(CrashHandler.getCrashDir(), "crash_reported");
        String reportedContent = AppGlobals.readFile(reportedFile);
        // An empty log, or one equal to the last reported content, means nothing new: crash_report
        // is deleted and nothing is sent.
        if (TextUtils.isEmpty(crashContent) || TextUtils.equals(crashContent, reportedContent)) {
            // 无需上报，删除本地日志
            AppGlobals.deleteFile(crashFile);
            return;
        }
        if (!TextUtils.isEmpty(crashContent)) {
            try {
                // markReported runs only after a successful upload; on an exception it is only
                // logged and crash_report stays for a later launch.
                CrashHandler.reporter.upload(CrashHandler.context, crashContent);
                CrashHandler.markReported();
            } catch (Exception e) {
                Logger.error("CrashHandler", e);
            }
        }
    }
}
