package app.launcher;

/**
 * Holds the follow-up init task that AppInitTask stores through UiThreads.post.
 */
public final class TaskRegistry {
    public static final Slot INSTANCE = new Slot();

    public static final class Slot {
        public PostInitTask task;
    }
}
