/*
 * Passes a popup-ad failure statistic to the manager's reporter when run; the reporter is read at
 * that moment, and a missing one skips the task.
 */
package analytics;

import ad.track.UmengEventReporter;

public final class ReportRunnable implements Runnable {
    public final StatManager manager;
    public final PopAdFailStat task;

    @Override
    public final void run() {
        UmengEventReporter reporter = manager.reporter;
        if (reporter != null) {
            reporter.track(task);
        }
    }

    public ReportRunnable(StatManager manager, PopAdFailStat task) {
        this.manager = manager;
        this.task = task;
    }
}
