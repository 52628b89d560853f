package app.prefs;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.prefs2.Prefs;

/**
 * One preference file of this process, opened once per name. Reads and edits go to
 * {@link #delegate}; putInt/putString write at once.
 */
public final class PrefsProvider implements SharedPreferences {
    private static final HashMap<String, PrefsProvider> instances = new HashMap<>();

    public final SharedPreferences delegate;

    private PrefsProvider(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    public static PrefsProvider get(String name) {
        synchronized (instances) {
            PrefsProvider prefs = instances.get(name);
            if (prefs == null) {
                prefs = new PrefsProvider(Prefs.getPreferences(name));
                instances.put(name, prefs);
            }
            return prefs;
        }
    }

    public void putInt(String key, int value) {
        delegate.edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        delegate.edit().putString(key, value).commit();
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return delegate.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return delegate.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return delegate.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public Editor edit() {
        return delegate.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
