package batterymonitor;

import app.core.AppGlobals;

/**
 * Holds the one battery record dao of the process; the first call starts recording.
 */
public final class BatteryRecordDaoProvider {
    public static BatteryRecordDao dao;

    public static synchronized BatteryRecordDao get() {
        if (dao == null) {
            dao = new BatteryRecordDao(AppGlobals.appContext);
        }
        return dao;
    }

    /** A line of the app's own diagnostics log (SdkHelper). */
    public static void log(String message) {
        logging.Logger.d("BatteryRecordDao", message);
    }

    public static synchronized void release(BatteryRecordDao closed) {
        if (dao == closed) {
            dao = null;
        }
    }
}
