package batterydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.AppGlobals;

/**
 * The battery monitor's database: one row per recorded battery reading (battery_record) and one
 * per saved temperature (battery_temp). openDatabase and closeDatabase count their users, so the
 * database is closed only when the last one is done.
 */
public final class BatteryDatabase extends SQLiteOpenHelper {
    public static BatteryDatabase instance;

    public int openCount;
    public SQLiteDatabase database;

    public BatteryDatabase(Context context) {
        super(context, "battery_monitor.db", null, 1);
    }

    public static synchronized BatteryDatabase getInstance() {
        if (instance == null) {
            instance = new BatteryDatabase(AppGlobals.appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE battery_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, power INTEGER,"
                + " power_charge INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE battery_temp (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature REAL, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount++ == 0 || database == null) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
