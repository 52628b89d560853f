/*
 * Shared threading handles created when the class loads: one single-thread executor for background
 * work and a Handler bound to the main looper.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutors {
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor();
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
