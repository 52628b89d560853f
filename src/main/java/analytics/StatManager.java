/*
 * Queues statistics and sends them on a single-thread executor. enqueue adds tasks only once a
 * policy is set and privacy is accepted. report instead parks events in offlineTasks until the
 * base URL and consent exist. run sends every queued task, drops the ones that succeed, and posts
 * a retry whose delay grows after failed rounds. The retry calls schedule, which resubmits run
 * while tasks remain and no round is running. Offline tasks are sent only inside these rounds.
 */
package analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.track.UmengEventReporter;
import app.concurrent.ThreadPools;
import app.concurrent.UiThreads;
import com.talrobex.motionpro.MotionApplication;
import logging.Logger;
import policy.StatPolicy;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StatManager implements Runnable {
    public static StatManager instance;

    public final CopyOnWriteArrayList<StatTask> tasks = new CopyOnWriteArrayList<>();
    /**
     * Events parked by report; each round tries them best-effort, and they never affect the
     * backoff.
     */
    public final CopyOnWriteArrayList<StatTask> offlineTasks = new CopyOnWriteArrayList<>();
    public final ThreadPoolExecutor executor;
    /**
     * True while run is sending, so schedule doesn't submit a second round.
     */
    public boolean running;
    /**
     * Accumulated retry delay in ms; reset to 0 after a round with no failures.
     */
    public long backoffMillis;
    public boolean deviceIdEnabled;
    /** Set once the user accepted the privacy terms. */
    public boolean privacyAccepted;
    public StatPolicy policy;

    public UmengEventReporter reporter;

    public StatManager() {
        executor = ThreadPools.getSingleThreadPool();
        running = false;
        deviceIdEnabled = false;
    }

    /** Lets later events carry the device ids. */
    public void enableDeviceID() {
        deviceIdEnabled = true;
    }

    public static StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public final boolean removeCompleted(){
        boolean allClear = true;
        // Copy-on-write lists iterate over a snapshot, so removing during the loop is allowed, and
        // tasks added meanwhile wait for the next pass.
        for (StatTask task : tasks) {
            if (task.report()) {
                tasks.remove(task);
            } else {
                allClear = false;
            }
        }

        // Offline tasks are tried only once baseUrl is set, and their failures don't change the
        // result.
        if (!TextUtils.isEmpty(NormalStatistic.baseUrl)) {
            for (StatTask task : offlineTasks) {
                if (task.report()) {
                    offlineTasks.remove(task);
                }
            }
        }
        return allClear;
    }

    public final void enqueue(@NonNull StatTask task) {
        // Unlike report, this drops the task instead of parking it; the check needs no base URL.
        if (policy == null || !MotionApplication.hasAcceptedPrivacy()) {
            // not allowed to push statistics
            return;
        }
        tasks.add(task);
        schedule();
    }

    public final void post(@NonNull StatTask task) {
        enqueue(task);
    }

    public final void onEvent(@NonNull String type, @NonNull String action) {
        report(type, action);
    }

    /** Sends the params with the common ones, without type or action. */
    public final void reportParams(@NonNull final Map<String, ?> params) {
        // The empty type and action are left out of the query because empty values are skipped; a
        // null value goes out as the text null.
        enqueue(new NormalStatistic("", "") {
            @Override
            public void addExtras(Map<String, String> extras) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    extras.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                super.addExtras(extras);
            }
        });
    }

    public final void report(@NonNull final String type, @NonNull String action) {
        // Kept offline here, sent later by removeCompleted once baseUrl is set (the
        // NormalStatistic constructor below refuses an empty one).
        if (policy == null || TextUtils.isEmpty(NormalStatistic.baseUrl) || !MotionApplication.hasAcceptedPrivacy()) {
            // kept for later, sent once the base url is set
            final PendingStatistic statistic = new PendingStatistic(type, action);
            offlineTasks.add(statistic);
            return;
        }

        // An empty type or action drops the event.
        if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(action)) {
            final NormalStatistic statistic = new NormalStatistic(type, action, deviceIdEnabled);
            enqueue(statistic);
            // The same statistic also goes to the reporter, if one is set when this runs.
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    UmengEventReporter eventReporter = StatManager.this.reporter;
                    if (eventReporter != null) {
                        eventReporter.track(statistic);
                    }
                }
            });
        }
    }

    public final void schedule() {
        if (!running) {
            if (tasks.isEmpty()) {
                Logger.debug("Statistics", "type list is empty.");
            } else {
                executor.execute(this);
            }
        }
    }

    @Override
    public final void run() {
        // Without a policy or consent nothing is sent and no retry is posted.
        if (policy != null && MotionApplication.hasAcceptedPrivacy()) {
            running = true;
            boolean allClear = removeCompleted();
            // A second pass picks up tasks added during a fully successful first pass.
            if (allClear && !tasks.isEmpty()) {
                allClear = removeCompleted();
            }

            if (allClear) {
                backoffMillis = 0;
            }

            Runnable retry = new Runnable() {
                @Override
                public final void run() {
                    if (!tasks.isEmpty()) {
                        schedule();
                    }
                }
            };

            // After a clean round the retry comes 5 ms later and only schedules if tasks remain.
            long delayMs = 5;
            if (!allClear) {
                // retry delay grows by 5 minutes per failed round, capped at 2 hours
                TimeUnit unit = TimeUnit.MINUTES;
                delayMs = unit.toMillis(delayMs);
                // Example: successive failures give delays of 5, 10 and 15 minutes and so on; from
                // the 24th failure on, the delay stays at the 2-hour cap while the stored backoff
                // keeps growing.
                delayMs += backoffMillis;

                this.backoffMillis = delayMs;
                unit = TimeUnit.HOURS;
                long max = unit.toMillis(2);
                delayMs = Math.min(delayMs, max);
            }
            UiThreads.postDelayed(retry, delayMs);
            running = false;
        }
    }
}
