/*
 * Follows the app's activities through a lifecycle callback object to notice when the app enters
 * or leaves the foreground and to act at those moments. A started-minus-stopped counter marks the
 * transitions: a start at zero may relaunch the splash screen after a configured gap, and a stop
 * reaching zero stamps the leave time, clears the foreground flag and saves pending battery
 * temperatures. Created activities are kept as weak references, the latest exposed through
 * getActivityRef. The callbacks act only once lifecycleCallbacks is registered with the
 * Application.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.talrobex.function.mm.ui.BaseGeneralAdActivity;
import com.talrobex.function.splash.PrivacyCallback;
import com.talrobex.motionpro.MotionApplication;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.watchdog.permission.ui.AbsOneKeyPermissionActivity;
import com.umeng.message.PushAgent;

import app.activity.TopActivity;
import ad.AdLog;
import ads.core.AdConfig;
import ads.core.AdConfigManager;
import aegon.chrome.base.task.StringBuilderFactory;
import batterymonitor.BatteryRecordDaoProvider;
import batterymonitor.BatteryTempRecorder;
import batterymonitor.BatteryTempSaveTask;
import app.concurrent.UiThreads;
import app.core.AppGlobals;
import logging.Logger;
import app.prefs2.Prefs;
import app.sdk.SdkHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AppStatusTracker {

    /**
     * Holder idiom: the JVM creates INSTANCE on first access of this class, giving one shared
     * tracker.
     */
    public static final class TopActivityHolder {
        public static final AppStatusTracker INSTANCE = new AppStatusTracker();
        /** The name the reward video page reads it by. */
        public static final AppStatusTracker instance = INSTANCE;
    }

    /**
     * Count of started but not yet stopped activities; zero means none is visible.
     */
    public int activityCount;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set on any resume and cleared only when the count falls to zero in onActivityStopped.
     */
    public boolean isInForeground;
    /**
     * Weak, so the tracker does not keep a destroyed activity alive.
     */
    public WeakReference<Activity> currentActivityRef;
    /**
     * WeakReference entries added on create and pruned on destroy.
     */
    public final ArrayList activityRefs;

    public AppStatusTracker() {
        activityRefs = new ArrayList();
        KeyguardManager keyguardManager = (KeyguardManager) AppGlobals.appContext.getSystemService(Context.KEYGUARD_SERVICE);
        logEvent("create AppStatusTracker instance .");
        
        if (lifecycleCallbacks == null) {
            logEvent("create AppStatusTracker instance then create lifecycleCallbacks.");
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    logEvent(activity.getClass().getSimpleName(), "onActivityCreated()");
                    // Reports an app start to the push agent on every activity creation.
                    PushAgent.getInstance(AppGlobals.appContext).onAppStart();
                    activityRefs.add(new WeakReference(activity));
                    // The latest created activity becomes current, even while an older one is
                    // still resumed.
                    currentActivityRef = new WeakReference<>(activity);
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                    Reference currentActivityRef = AppStatusTracker.this.currentActivityRef;
                    // Cleared only when the destroyed activity is the current one, so destroying
                    // an older activity keeps the newer reference.
                    if (currentActivityRef != null && currentActivityRef.get() == activity) {
                        AppStatusTracker.this.currentActivityRef = null;
                    }
                    logEvent(activity.getClass().getSimpleName(), "onActivityDestroyed()");
                    
                    // When the app is already in the background, pending battery temperatures are
                    // handed to a save task through UiThreads.execute2 and the record store is
                    // flushed, as in the stop path.
                    if (!isInForeground) {
                        BatteryTempRecorder tempRecorder = BatteryTempRecorder.SingletonHolder.INSTANCE;
                        if (!tempRecorder.pendingTemperatures.isEmpty()) {
                            UiThreads.execute2(new BatteryTempSaveTask(tempRecorder));
                        }
                        BatteryRecordDaoProvider.get().flush();
                    }
                    
                    // Removes every entry whose activity has the same simple class name, so
                    // another live instance of that class is dropped too; entries whose activity
                    // was already collected stay.
                    Iterator iterator = activityRefs.iterator();
                    while (iterator.hasNext()) {
                        Reference weakRef = (WeakReference) iterator.next();
                        if (weakRef != null && weakRef.get() != null 
                                && ((Activity) weakRef.get()).getClass().getSimpleName()
                                    .equals(activity.getClass().getSimpleName())) {
                            iterator.remove();
                        }
                    }
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                    logEvent(activity.getClass().getSimpleName(), "onActivityPaused()");
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    logEvent(activity.getClass().getSimpleName(), 
                        StringBuilderFactory.create("onActivityResumed() ==>current:allActivity:")
                            .append(activityCount).toString());
                    isInForeground = true;
                    
                    if (!isTrackedActivity(AppStatusTracker.this, activity)) {
                        Prefs.putLong("last_leave_time_key", -1L, null);
                    }
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    logEvent(activity.getClass().getSimpleName(), "onActivitySaveInstanceState()");
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                    String className;
                    boolean z;
                    boolean z2;
                    boolean z3;
                    boolean z4;
                    boolean z5;
                    
                    // Zero before the increment means this start brings the app back to the
                    // foreground; the counter rises only after the checks below.
                    if (activityCount == 0) {
                        Objects.requireNonNull(AppStatusTracker.this);
                        Logger.log("AppStatusTracker:", 
                            StringBuilderFactory.create("try show splash interstitial name: ")
                                .append(activity.getClass().getName()).toString());
                        
                        // Epoch written when the last activity stopped; 0 if never written, which
                        // makes the gap check pass.
                        long lastShowTime = Prefs.getLong("last_interstitial_splash_epoch", 0L, null);
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        AdConfig adConfig = AdConfigManager.InstanceHolder.instance.adConfig;
                        // The interval is in seconds, 10 when no ad config is loaded. With 10 s
                        // and a stamp from 8 s ago, 8000 ms is not above 10000 ms, so no splash is
                        // shown.
                        long displayInterval = adConfig == null ? 10 : adConfig.startPageDisplayInterval;
                        
                        z = (System.currentTimeMillis() - lastShowTime) > timeUnit.toMillis(displayInterval);
                        
                        if (!z) {
                            Logger.log("AppStatusTracker:", 
                                StringBuilderFactory.create("fail show splash interstitial name: ")
                                    .append(activity.getClass().getName()).append(" timeout").toString());
                        } else {
                            // An activity implementing PrivacyCallback that reports it can be
                            // dismissed vetoes the splash.
                            if (!(activity instanceof PrivacyCallback) 
                                    || !((PrivacyCallback) activity).canDismiss()) {
                                z2 = false;
                            } else {
                                z2 = true;
                            }
                            
                            if (z2) {
                                Logger.log("AppStatusTracker:", 
                                    StringBuilderFactory.create("fail show splash interstitial name: ")
                                        .append(activity.getClass().getName()).append(" skipInterstitial").toString());
                            } else {
                                // Permission, ad and home activities are excluded from the splash.
                                if (!(activity instanceof AbsOneKeyPermissionActivity) 
                                        && !TextUtils.equals(activity.getClass().getName(), null) 
                                        && !(activity instanceof BaseGeneralAdActivity) 
                                        && !(activity instanceof HomeActivity)) {
                                    z3 = false;
                                } else {
                                    z3 = true;
                                }
                                
                                if (z3) {
                                    Logger.log("AppStatusTracker:", 
                                        StringBuilderFactory.create("fail show splash interstitial name: ")
                                            .append(activity.getClass().getName()).append(" blackListFromOtherModule").toString());
                                } else {
                                    // The top activity is checked next: an ad SDK page by class
                                    // name, or an ad activity, also blocks the splash.
                                    Activity topActivity = TopActivity.getTopActivity();
                                    if (topActivity != null 
                                            && !TextUtils.isEmpty(className = topActivity.getClass().getName())) {
                                        z4 = AdLog.isAdSdkPage(className);
                                    } else {
                                        z4 = false;
                                    }
                                    
                                    if (z4) {
                                        Logger.log("AppStatusTracker:", 
                                            StringBuilderFactory.create("fail show splash interstitial name: ")
                                                .append(activity.getClass().getName()).append(" isAdSdkPage").toString());
                                    } else {
                                        topActivity = TopActivity.getTopActivity();
                                        z5 = topActivity == null ? false : topActivity instanceof BaseGeneralAdActivity;
                                        
                                        if (z5) {
                                            Logger.log("AppStatusTracker:", 
                                                StringBuilderFactory.create("fail show splash interstitial name: ")
                                                    .append(activity.getClass().getName()).append(" isCustomPopAdPage").toString());
                                        } else {
                                            // All checks passed: the starting activity launches
                                            // the splash with the flag set to true.
                                            activity.startActivity(SplashActivity.createIntent(true));
                                        }
                                    }
                                }
                            }
                        }
                        
                        // On API 26 and later with privacy accepted, this block runs once per
                        // process by remembering the pid in SdkHelper.lastTimestamp.
                        if (Build.VERSION.SDK_INT >= 26 
                                && MotionApplication.hasAcceptedPrivacy()) {
                            long pid = android.os.Process.myPid();
                            if (pid != SdkHelper.lastTimestamp) {
                                Logger.log("StartService", "app in foreground start all service");
                                Prefs.getBoolean2("silence_music", false, "daemon_config_file");
                                SdkHelper.lastTimestamp = pid;
                            }
                        }
                    }
                    
                    activityCount++;
                    logEvent(activity.getClass().getSimpleName(), 
                        StringBuilderFactory.create("interstitial onActivityStarted() allActivity:")
                            .append(activityCount).append(" activity:").append(activity).toString());
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                    // Decremented before the zero checks, so the last stop sees zero.
                    activityCount--;
                    logEvent(activity.getClass().getSimpleName(), 
                        StringBuilderFactory.create("onActivityStopped() allActivity:")
                            .append(activityCount).toString());
                    
                    // Gives a PrivacyCallback activity its dismiss hook on every stop.
                    if (activity instanceof PrivacyCallback) {
                        ((PrivacyCallback) activity).onDismiss();
                    }
                    
                    // This stamp is what the next foreground start compares against the splash
                    // interval.
                    if (activityCount == 0) {
                        Prefs.putLong("last_interstitial_splash_epoch", 
                            System.currentTimeMillis(), null);
                    }
                    
                    if (activityCount == 0) {
                        PowerManager powerManager = (PowerManager) AppGlobals.appContext
                            .getSystemService(Context.POWER_SERVICE);
                        // The leave time is saved only while the screen is interactive.
                        boolean screenOn = powerManager != null 
                            && powerManager.isInteractive();
                        
                        if (screenOn) {
                            long currentTime = System.currentTimeMillis();
                            if (!isTrackedActivity(AppStatusTracker.this, activity)) {
                                Prefs.putLong("last_leave_time_key", currentTime, null);
                            }
                        } else if (!isTrackedActivity(AppStatusTracker.this, activity)) {
                            Objects.requireNonNull(AppStatusTracker.this);
                        }
                        
                        // Cleared here rather than on pause, so moving between the app's own
                        // activities never marks it as background.
                        isInForeground = false;
                        
                        // Pending battery temperatures are handed to a save task and the record
                        // store flushed each time the app goes to the background.
                        BatteryTempRecorder tempRecorder = BatteryTempRecorder.SingletonHolder.INSTANCE;
                        if (!tempRecorder.pendingTemperatures.isEmpty()) {
                            UiThreads.execute2(new BatteryTempSaveTask(tempRecorder));
                        }
                        BatteryRecordDaoProvider.get().flush();
                    }
                }
            };
        }
    }

    /** The most recently created activity, under the name the reward video page reads. */
    public WeakReference<Activity> getActivityRef() {
        // Null before any activity is created or after the current one is destroyed; the reference
        // itself yields null once the activity is collected.
        return currentActivityRef;
    }

    public final void logEvent(Object... args) {
        Logger.log("AppStatusTracker", args);
    }

    public static boolean isTrackedActivity(AppStatusTracker tracker, Activity activity) {
        Objects.requireNonNull(tracker);
        return TextUtils.equals(activity.getClass().getName(), null);
    }
}
