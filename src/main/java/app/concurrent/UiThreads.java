/*
 * Routes work either to the shared framework pool (submit2, execute2 and the aliases that call it)
 * or to the main thread through a single Handler built on the main Looper. The static initializer
 * sets that Looper and Handler when the class loads, before any method can use them.
 */
package app.concurrent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 主线程与线程池的调度工具
 */
public final class UiThreads {
    public static       Looper  mainLooper;
    public static       Handler mainHandler;
    public static       Looper  looper;

    public static <T> Future<T> submit2(Callable<T> task){
        return ThreadPools.getFrameworkPool().submit(task);
    }

    @SuppressLint("NewApi")
    public static void execute2(Runnable task) {
        ThreadPools.getFrameworkPool().execute(task);
    }
    public static void execute(Runnable task) {
        execute2(task);
    }

    public static void runInBackground(Runnable task) {
        execute2(task);
    }

    /**
     * Hands the task to the framework pool: posted work (LaunchTask's blocking request) runs off
     * the main thread and comes back through runOnUiThread.
     */
    public static void post(Runnable task) {
        execute2(task);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, synchronously; from any other thread it is
        // queued on the main handler.
        if (Thread.currentThread() == mainLooper.getThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
    public static void cancelOnUi(Runnable runnable) {
        // Removes only callbacks still pending on the main handler that are the same Runnable
        // instance as the argument.
        mainHandler.removeCallbacks(runnable);
    }
    public static void postDelayed(Runnable runnable, long delayMs) {
        mainHandler.postDelayed(runnable, delayMs);
    }

    static {
        mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        looper = mainLooper;
    }
}
