/*
 * Tracks foreground time by counting started activities that are not ignored. When the count goes
 * from 0 to 1, the start time is stored and an app open is reported. The last stop turns the
 * elapsed seconds into an AppUsageStat queued on StatManager. The first activity created while the
 * count is 0 records the launch source.
 */
package analytics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.umeng.message.notify.UPushMessageNotifyActivity;
import logging.Logger;
import tracking.EventTracker;

import java.util.Arrays;
import java.util.List;

///////////////////////////////////////////////////////////////////////////
// app life cycle
///////////////////////////////////////////////////////////////////////////
public final class AppLifecycleStat implements android.app.Application.ActivityLifecycleCallbacks {
    public static boolean launched;
    public List<String> ignoredActivities;
    /**
     * Started activities that are not ignored, plus one when the constructor counted the app; 0
     * means background.
     */
    public int foregroundCount = 0;
    /**
     * Wall-clock start of the current foreground period, in ms.
     */
    public long foregroundStartTime = 0;
    /**
     * @param ignored activity list
     * @param migrationInProgress when true, the app is counted as foreground right away
     */
    public AppLifecycleStat(@Nullable String[] ignored, boolean migrationInProgress) {
        if (ignored != null) {
            ignoredActivities = Arrays.asList(ignored);
        }

        if (migrationInProgress) {
            // add foreground count
            foregroundCount ++;
            foregroundStartTime = System.currentTimeMillis();
            StatManager.getInstance().report("app", "open");
            Logger.debug("StatAppLifecycle", "app became foreground from init");
        }
    }

    public final boolean isIgnored(android.app.Activity activity) {
        // A null activity counts as ignored, so every callback skips it.
        if (activity == null) return true;// ignore
        String cls = activity.getClass().getName();
        List<String> ignoredActivities = this.ignoredActivities;
        if (ignoredActivities != null) {
            for (String item : ignoredActivities) {
                // Substring test: an entry matches when it contains the full class name, so one
                // entry may list several classes; empty entries never match.
                if (!TextUtils.isEmpty(item) && item.contains(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onActivityCreated(android.app.Activity activity, android.os.Bundle bundle) {
        // Runs only while nothing counts as started, so an activity created later in the session
        // does not overwrite the source; tracker failures are swallowed.
        if (foregroundCount == 0) {
            try {
                if (activity instanceof UPushMessageNotifyActivity) {
                    EventTracker.recordLaunchSource("upush");
                } else {
                    EventTracker.recordLaunchSource("main");
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onActivityStarted(android.app.Activity activity) {
        if (isIgnored(activity)) return;
        // Post-increment compares the old value, so only the step from 0 to 1 reports an open.
        if (foregroundCount++ == 0) {
            foregroundStartTime = System.currentTimeMillis();
            StatManager.getInstance().report("app", "open");
            Logger.debug("StatAppLifecycle", activity.getClass().getCanonicalName(), "app became foreground");
        }
    }

    @Override
    public final void onActivityResumed(android.app.Activity activity) {

    }

    @Override
    public final void onActivityPaused(android.app.Activity activity) {

    }

    @Override
    public final void onActivityStopped(android.app.Activity activity) {
        if (isIgnored(activity)) return;
        // Pre-decrement: only the stop that brings the count to 0 ends the period.
        if (--foregroundCount == 0) {
            // Integer seconds: 90,500 ms gives 90; under a second gives 0, which is logged but not
            // queued.
            long timeUsed = (System.currentTimeMillis() - foregroundStartTime) / 1000;
            if (timeUsed > 0) {
                StatManager.getInstance().enqueue(new AppUsageStat(timeUsed, StatManager.getInstance().deviceIdEnabled));
            }
            Logger.debug("StatAppLifecycle", activity.getClass().getCanonicalName(), "app became background", timeUsed);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(android.app.Activity activity) {

    }
}
