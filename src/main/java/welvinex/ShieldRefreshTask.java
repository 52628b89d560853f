package welvinex;

import aegon.chrome.base.task.a_2;
import logging.Logger;

/**
 * Merges an update into the manager's current source set on the manager's worker thread.
 */
public final class ShieldRefreshTask implements Runnable {
    public final WelviNexManager manager;
    public final WelviNexSource update;

    @Override
    public final void run() {
        WelviNexManager adManager = this.manager;
        // Captured before the merge so reportRefresh can compare the old set with the new one.
        WelviNexSource welviNexSource = adManager.source;
        Logger.debug("WelviNexManager", a_2.j("try refresh shield result current:").append(this.manager.source).toString());
        WelviNexManager adManager2 = this.manager;
        WelviNexSource welviNexSource2 = WelviNexSource.merge(adManager2.source, this.update);
        // notifyAll wakes any thread waiting on lock for the source to be set.
        synchronized (adManager2.lock) {
            this.manager.source = welviNexSource2;
            this.manager.lock.notifyAll();
        }
        Logger.debug("WelviNexManager", a_2.j("refresh all result:").append(this.manager.source).toString());
        this.manager.reportRefresh(welviNexSource, welviNexSource2);
    }

    public ShieldRefreshTask(WelviNexManager adManager, WelviNexSource welviNexSource) {
        this.manager = adManager;
        this.update = welviNexSource;
    }
}
