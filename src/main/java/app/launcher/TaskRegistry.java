package app.launcher;

/**
 * Holds the follow-up init task that AppInitTask stores on the UI thread.
 */
public final class TaskRegistry {
    public static final Slot INSTANCE = new Slot();

    public static final class Slot {
        public PostInitTask task;
    }
}
