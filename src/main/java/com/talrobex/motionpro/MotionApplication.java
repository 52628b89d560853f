package com.talrobex.motionpro;

import android.app.Application;

import java.util.Arrays;

import ad.AdLog;
import ad.track.UmengEventReporter;
import analytics.AppLifecycleStat;
import analytics.NormalStatistic;
import analytics.StatManager;
import app.core.AppGlobals;
import app.prefs2.Prefs;
import policy.StatPolicy;
import crash.CrashHandler;
import crash.CrashLogSender;
import serverapi.ServerApi;

/**
 * The app process: fills the global holders, then registers what follows the activities.
 */
public class MotionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.init(this);
        ServerApi.init(this);
        CrashHandler.install(this, new CrashLogSender());
        guide.TopViewGuide.init(this);
        setUpStats();
        // The ad database (AdDbManager) opens on the application given here.
        app.ad.cache.EventDispatcher.INSTANCE.init();
        // Ads wait for privacy consent outside the channels that may show them at once.
        ad.control.AdController.Holder.instance.listener = new ad.track.AppForegroundCheck();
        // Ad loads, shows and clicks are reported through the tracker.
        adsdk.AdManager.Holder.INSTANCE.adCallback = new ad.track.AdEventTracker();
    }

    /** Statistics go to the app's server; opening and usage time are counted from the activities. */
    private void setUpStats() {
        NormalStatistic.baseUrl = ServerApi.statsUrl();
        NormalStatistic.listener = androidx.room.UserIdProvider.INSTANCE;
        StatManager stats = StatManager.getInstance();
        stats.reporter = new UmengEventReporter();
        stats.policy = new StatPolicy();
        registerActivityLifecycleCallbacks(new AppLifecycleStat(null, false));
        registerActivityLifecycleCallbacks(app.activity.ActivityStack.instance);
        // Foreground/background: the hot-start splash on return, battery records flushed on leave.
        registerActivityLifecycleCallbacks(app.tracking.AppStatusTracker.TopActivityHolder.INSTANCE.lifecycleCallbacks);
    }

    /** Store channels are excluded: they get the ad-free store screens and no ads or push. */
    public static boolean isChannelNotExcluded() {
        return !Arrays.asList(AdLog.storeChannels).contains(AppGlobals.appInfo.channel);
    }

    public static boolean isAdChannel() {
        return isChannelNotExcluded();
    }

    /** The user's answer to the splash privacy dialog, stored by SplashPrivacy. */
    public static boolean hasAcceptedPrivacy() {
        return Prefs.getBoolean2("splash_agree_privacy", false, "app");
    }

    public static boolean hasAgreedPrivacy() {
        return hasAcceptedPrivacy();
    }

    public static boolean isReportEnabled() {
        return hasAcceptedPrivacy();
    }
}
