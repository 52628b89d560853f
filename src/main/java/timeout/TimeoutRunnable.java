/*
 * Holds a task and a fixed 600,000 ms delay that subclasses schedule with.
 */
package timeout;

public abstract class TimeoutRunnable {
    // default 10mins
    public final long timeoutMillis = 10 * 60 * 1000;
    public final Runnable task;

    public TimeoutRunnable(Runnable runnable) {
        this.task = runnable;
    }
}
