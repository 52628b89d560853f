package tracking;

import com.umeng.analytics.MobclickAgent;

import app.core.AppGlobals;

/** Single-id events sent to the Umeng statistics. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void report(String eventId) {
        MobclickAgent.onEvent(AppGlobals.appContext, eventId);
    }

    /** How the app was opened: "main" from the launcher or "upush" from a push notification. */
    public static void recordLaunchSource(String source) {
        report("launch_" + source);
    }
}
