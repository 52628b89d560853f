/*
 * Holds the shared executor to which AdConfigLoader and BackgroundTask hand NoopTask after their
 * work.
 */
package app.launcher;

import app.concurrent.ThreadPools;

import java.util.concurrent.ThreadPoolExecutor;

public final class InitExecutor {
    public static ThreadPoolExecutor executor = ThreadPools.createPool(1, 1, "init");
}
