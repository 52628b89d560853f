package logging;

/** Builds a log line from parts and writes it at info level. */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static void appendAndLog(StringBuilder sb, String first, String second, String tag) {
        sb.append(first).append(second);
        Logger.i(tag, sb.toString());
    }
}
