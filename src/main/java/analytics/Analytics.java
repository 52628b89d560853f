package analytics;

/**
 * Events of the red-envelope trial task, reported through StatManager.
 */
public final class Analytics {

    public static final class Holder {
        public static final Analytics INSTANCE = new Analytics();
    }

    public void logEvent(String event) {
        StatManager.getInstance().onEvent("red_envelope", event);
    }
}
