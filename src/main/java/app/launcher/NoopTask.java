package app.launcher;

/** Queued on the init executor at the end of the init tasks; it does nothing. */
public final class NoopTask implements Runnable {
    public static final NoopTask INSTANCE = new NoopTask();

    @Override
    public void run() {
    }
}
