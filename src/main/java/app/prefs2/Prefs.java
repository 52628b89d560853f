/*
 * Static helpers over SharedPreferences. getPreferences resolves a file name to a
 * SharedPreferences instance and keeps it in a shared map, and every getter and setter goes
 * through it. A null or empty name selects the "<package>_preferences" file. Writes use apply(),
 * so the new value is visible through the same instance at once while the disk write happens
 * asynchronously. The int and long getters also accept numbers stored as strings.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public final class Prefs {
    /**
     * Maps each file name to its SharedPreferences instance. Access is synchronized on the map
     * itself, and entries are never removed.
     */
    public static final HashMap<String, SharedPreferences> cache = new HashMap<>();

    /**
     * Returns the cached preferences file; without a name the package's default file is used.
     */
    public static SharedPreferences getPreferences(final String spName) {
        Context context = app.core.AppGlobals.context;
        SharedPreferences sp;
        if (!TextUtils.isEmpty(spName)) {
            // Lookup and insertion share one lock, so concurrent callers asking for the same name
            // receive the same instance.
            synchronized (cache) {
                sp = cache.get(spName);
                if (sp == null) {
                    sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    cache.put(spName, sp);
                }
            }
        } else {
            synchronized (cache) {
                // The default file name is the package name plus a suffix. For example, package
                // a.b gives "a.b_preferences". It is cached under that full name.
                final String name = context.getPackageName() + "_preferences";
                sp = cache.get(name);
                if (sp == null) {
                    sp = context.getSharedPreferences(name,
                            Context.MODE_PRIVATE);
                    cache.put(name, sp);
                }
            }
        }
        return sp;
    }

    public static String getString2(final String key, final String defaultValue, final String spName) {
        final SharedPreferences sp = getPreferences(spName);
        return sp.getString(key, defaultValue);
    }

    public static String getString(final String key, final String defaultValue, final String spName) {
        // This delegates unchanged to getString2.
        return getString2(key, defaultValue, spName);
    }

    public static int getInt(final String key, final int defaultValue, final String spName) {
        final SharedPreferences sp = getPreferences(spName);
        try {
            // getInt throws when the key holds another type. In that case a string value is
            // parsed, so "42" gives 42. A missing key returns defaultValue directly from getInt. A
            // non-numeric string or a value of another type falls through to defaultValue.
            return sp.getInt(key, defaultValue);
        } catch (Exception e) {
            // If stored as string
            try {
                return Integer.parseInt(sp.getString(key, null));
            } catch (Exception e1) {
            }
        }
        return defaultValue;
    }

    public static long getLong(final String key, final long defaultValue, final String spName) {
        final SharedPreferences sp = getPreferences(spName);
        try {
            // This follows the same fallback as getInt, so a long stored as the string
            // "9000000000" still parses.
            return sp.getLong(key, defaultValue);
        } catch (Exception e) {
            // If stored as string
            try {
                return Long.parseLong(sp.getString(key, null));
            } catch (Exception e1) {
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean2(final String key, final boolean defaultValue, final String spName) {
        final SharedPreferences sp = getPreferences(spName);
        return sp.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(final String key, final boolean defaultValue, final String spName) {
        // This delegates unchanged to getBoolean2. Unlike getInt, a value stored as a different
        // type is not caught here.
        return getBoolean2(key, defaultValue, spName);
    }

    public static void putString(final String key, final String value, final String spName) {
        final SharedPreferences.Editor sp = getPreferences(spName).edit();
        // Each put opens its own editor and applies a single key, so several puts are separate
        // writes, not one atomic batch.
        sp.putString(key, value).apply();
    }

    public static void putInt(final String key, final int value, final String spName) {
        final SharedPreferences.Editor sp = getPreferences(spName).edit();
        sp.putInt(key, value).apply();
    }

    public static void putLong(final String key, final long value, final String spName) {
        final SharedPreferences.Editor sp = getPreferences(spName).edit();
        sp.putLong(key, value).apply();
    }

    public static void putBoolean(final String key, final boolean value, final String spName) {
        final SharedPreferences.Editor sp = getPreferences(spName).edit();
        sp.putBoolean(key, value).apply();
    }

    public static void saveBoolean(final String key, final boolean value, final String spName) {
        // This is another name for putBoolean, with the same arguments.
        putBoolean(key, value, spName);
    }

    public static void remove(final String key, final String spName) {
        final SharedPreferences.Editor sp = getPreferences(spName).edit();
        // The key is removed only from the file chosen by spName, with the same null-name rule as
        // the getters.
        sp.remove(key).apply();
    }
}
