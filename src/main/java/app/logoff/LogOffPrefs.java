package app.logoff;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

public final class LogOffPrefs {

    /**
     * Shared preferences by name. Every read takes a lock on this map, so writers must synchronize
     * on the same map.
     */
    public static final HashMap<String, SharedPreferences> preferencesByName = new HashMap<>();

    public static void logOff() {
        String name = null;
        if (!TextUtils.isEmpty(name)) {
            SharedPreferences preferences;
            synchronized (preferencesByName) {
                preferences = preferencesByName.get(name);
                Objects.requireNonNull(preferences);
            }
            // apply() writes asynchronously, so the flag may not be on disk yet when logOff
            // returns.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_log_off_succ", true);
            editor.apply();
            return;
        }
        synchronized (preferencesByName) {
            throw new NullPointerException();
        }
    }
}
