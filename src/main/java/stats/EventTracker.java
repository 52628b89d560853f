package stats;

import analytics.StatManager;

/**
 * One-line event reports of the permission screens, sent through the app's statistics.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String type, String action) {
        StatManager.getInstance().onEvent(type, action);
    }
}
