package crash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import app.core.AppGlobals;

/**
 * Keeps the last crash of the app in files/crash/crash_report, for AppInitTask to upload through
 * the reporter on the next start; crash_reported holds the copy already uploaded.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashLogSender reporter;
    public static Context context;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void install(Context ctx, CrashLogSender sender) {
        context = ctx.getApplicationContext();
        reporter = sender;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static File getCrashDir() {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        return dir;
    }

    /** Records the uploaded log, so the same crash is not sent again. */
    public static void markReported() {
        File report = new File(getCrashDir(), "crash_report");
        String content = AppGlobals.readFile(report);
        if (content != null) write(new File(getCrashDir(), "crash_reported"), content);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        write(new File(getCrashDir(), "crash_report"), "thread " + thread.getName() + "\n" + trace);
        if (previous != null) previous.uncaughtException(thread, error);
    }

    private static void write(File file, String content) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignore) {
        }
    }
}
