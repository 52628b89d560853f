package stats;

/**
 * Where the one-key permission screen finds who waits for it: its callback is told once the screen
 * is ready.
 */
public final class ServiceLocator {
    public Callback callback;

    public interface Callback {
        void onReady();
    }

    public static final class Holder {
        public static final ServiceLocator sInstance = new ServiceLocator();
    }
}
