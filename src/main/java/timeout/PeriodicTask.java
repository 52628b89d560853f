/*
 * Repeats a task on the UI thread: Runner reposts itself after the inherited timeout each time it
 * fires, then runs the task.
 */
package timeout;

import app.concurrent.UiThreads;

public final class PeriodicTask extends TimeoutRunnable {
    public final Runner wrapper = new Runner(this);

    public PeriodicTask(Runnable runnable) {
        super(runnable);
    }

    public final class Runner implements Runnable {
        public final PeriodicTask outer;

        public Runner(PeriodicTask task) {
            this.outer = task;
        }

        @Override
        public final void run() {
            // reschedule itself before running the task
            UiThreads.postDelayed(outer.wrapper, outer.timeoutMillis);
            // A task that throws still leaves its next run queued.
            outer.task.run();
        }
    }
}
