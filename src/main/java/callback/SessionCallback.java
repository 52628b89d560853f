package callback;

import app.server.BaseServerRequest;

public interface SessionCallback {
    /**
     * Do-nothing fallback: saves nothing, allows nothing, contains nothing, and returns null key
     * and session, so callers must handle null.
     */
    static final SessionCallback NO_OP = new SessionCallback() {
        @Override
        public final void save(String key, String token) {
        }

        @Override
        public final boolean isAllowed(String key) {
            return false;
        }

        @Override
        public final boolean contains(String key) {
            return false;
        }

        @Override
        public final void reset() {
        }

        @Override
        public final String getKey() {
            return null;
        }

        @Override
        public final BaseServerRequest getSession() {
            return null;
        }

        @Override
        public final void reportEvent(String type, String action) {
        }

        @Override
        public final boolean isOutPosition(String pos) {
            return false;
        }

        @Override
        public final boolean isLockPosition(String pos) {
            return false;
        }

        @Override
        public final void refresh() {
        }
    };

    void save(String key, String token);

    boolean isAllowed(String key);

    boolean contains(String key);

    void reset();

    String getKey();

    BaseServerRequest getSession();

    /** Reports an anti-cheat event (type "fake_feature", action the signal). */
    void reportEvent(String type, String action);

    /** Whether the ad position is one that shows outside the app. */
    boolean isOutPosition(String pos);

    /** Whether the ad position is a lock-screen one. */
    boolean isLockPosition(String pos);

    /** Fetches the shield state again. */
    void refresh();
}
