package aegon.chrome.base.task;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * String building helpers of the app (not part of the Cronet library whose package this is).
 */
public final class a_2 {
    private a_2() {
    }

    public static StringBuilder j(String start) {
        return new StringBuilder(start);
    }

    /** The prefix followed by the next number of the counter, e.g. a thread name. */
    public static String i(AtomicInteger counter, StringBuilder prefix) {
        return prefix.append(counter.getAndIncrement()).toString();
    }
}
