/*
 * Sets the boolean "is_log_off_succ" to true, either in SharedPreferences looked up by name in a
 * shared map or through Prefs, holding the map's lock for the lookup or write.
 */
package app.logoff;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.prefs2.Prefs;

import java.util.HashMap;
import java.util.Objects;

public final class LogOffPrefs {

    /**
     * Shared between callers; every access in this class synchronizes on the map itself.
     */
    public static final HashMap<String, SharedPreferences> preferencesByName = new HashMap<>();

    public static void logOff() {
        String name = null;
        if (!TextUtils.isEmpty(name)) {
            SharedPreferences preferences;
            synchronized (preferencesByName) {
                preferences = preferencesByName.get(name);
                // A name with no registered preferences throws NullPointerException here, before
                // any write.
                Objects.requireNonNull(preferences);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_log_off_succ", true);
            // apply updates the in-memory value at once and writes to disk asynchronously.
            editor.apply();
            return;
        }
        // Without a name the flag goes to the package's default file, as Prefs keeps it.
        synchronized (preferencesByName) {
            Prefs.putBoolean("is_log_off_succ", true, name);
        }
    }
}
