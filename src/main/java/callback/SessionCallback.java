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
    };

    void save(String key, String token);

    boolean isAllowed(String key);

    boolean contains(String key);

    void reset();

    String getKey();

    BaseServerRequest getSession();
}
