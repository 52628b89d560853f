package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar-day arithmetic (local time zone) for the "once a day" refreshes, and the day key.
 */
public final class ConfigTable {
    private ConfigTable() {
    }

    /** Calendar days from the day of {@code earlier} to the day of {@code later}. */
    public static int daysBetween(long later, long earlier) {
        return (int) (dayIndex(later) - dayIndex(earlier));
    }

    public static int dayDiff(long later, long earlier) {
        return daysBetween(later, earlier);
    }

    /** Calendar days from the day of {@code time} to today. */
    public static int daysSince(long time) {
        return daysBetween(System.currentTimeMillis(), time);
    }

    public static int elapsedSince(long time) {
        return daysSince(time);
    }

    public static int compareWithNow(long time) {
        return daysSince(time);
    }

    /** The day as "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    private static long dayIndex(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86_400_000L;
    }
}
