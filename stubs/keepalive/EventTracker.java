// Stand-in for the closed keep-alive library's tracker (keepalive.EventTracker): no keep-alive tricks run
// here; the account to keep in sync and each committed session are only kept and logged.
package keepalive;

import android.util.Log;

public final class EventTracker {
    public static final String TAG = "keepalive";

    private EventTracker() {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private final Tracker tracker = new Tracker();

        public Tracker get() {
            return tracker;
        }
    }

    public static final class Tracker {
        public String accountName;
        public String accountType;

        public void setAccount(String name, String type) {
            accountName = name;
            accountType = type;
        }

        public Session session() {
            return new Session(this);
        }
    }

    public static final class Session {
        private final Tracker tracker;

        Session(Tracker tracker) {
            this.tracker = tracker;
        }

        public void commit() {
            Log.d(TAG, "session committed, account " + tracker.accountName + "/" + tracker.accountType);
        }
    }
}
