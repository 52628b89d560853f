package analytics;

/**
 * Holds the process's AnalyticsTracker, read by BaseFragmentActivity and BaseFragment.
 */
public final class AnalyticsHolder {
    public static AnalyticsTracker tracker;

    private AnalyticsHolder() {
    }
}
