package analytics;

/**
 * Page and touch tracker that the base activities and fragments consult; while none is set
 * (AnalyticsHolder.tracker is null) they skip page tracking and the privacy redirect.
 */
public interface AnalyticsTracker {
    /** The time the app was first installed, in ms, or -1 when unknown (BaseServerRequest). */
    long getInstallTime();
}
