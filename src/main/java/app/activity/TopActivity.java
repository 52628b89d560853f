/*
 * Returns the first activity, in the order ActivityStack's getActivities yields them, that is
 * non-null and neither finishing nor destroyed, or null if none qualifies.
 */
package app.activity;

import android.app.Activity;

/**
 * Get top activity
 */
public final class TopActivity {

    public static Activity getTopActivity() {
        for (Activity activity : ActivityStack.instance.getActivities()) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            return activity;
        }
        return null;
    }
}
