package logging;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's log helper: every method writes one line to android.util.Log. The arguments after
 * the tag are joined with spaces; a Throwable given last is logged with its stack trace.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";

    public enum Level {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    private Logger() {
    }

    public static void verbose(String tag, Object... args) {
        println(Log.VERBOSE, tag, args);
    }

    public static void debug(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void log(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void info(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void warn(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    /** A message without a tag. */
    public static void warn(String message) {
        println(Log.WARN, null, message);
    }

    public static void error(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void d(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void logD(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void i(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void w(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void e(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logWarning(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void logError(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    /** An error met in a step ({@code category}) of a session or request ({@code context}). */
    public static void logError(Object context, String category, String tag, Throwable t) {
        println(Log.ERROR, tag, context, category, t);
    }

    public static void logException(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logThrowable(String tag, Throwable t) {
        println(Log.ERROR, tag, t);
    }

    /** A failed call: the component, the operation, its arguments and the cause. */
    public static void reportFailure(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    /** Each argument on a line of its own. */
    public static void debugLines(String tag, String... lines) {
        println(Log.DEBUG, tag, TextUtils.join("\n", lines));
    }

    public static void log(Level level, String tag, String message, Throwable t) {
        print(level, tag, message, t);
    }

    public static void print(Level level, String tag, String message, Throwable t) {
        println(level.priority, tag, message == null ? "" : message, t);
    }

    public static void log(LogLevel level, String tag, String message, Throwable t) {
        print(Level.valueOf(level.name()), tag, message, t);
    }

    public static void write(LogLevel level, String tag, String message, Throwable t) {
        print(Level.valueOf(level.name()), tag, message, t);
    }

    private static void println(int priority, String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        Throwable t = null;
        int n = args == null ? 0 : args.length;
        if (n > 0 && args[n - 1] instanceof Throwable) {
            t = (Throwable) args[n - 1];
            n--;
        }
        for (int k = 0; k < n; k++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(args[k]);
        }
        if (t != null) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(Log.getStackTraceString(t));
        }
        Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, sb.toString());
    }
}
