package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.prefs2.Prefs;

@RunWith(RobolectricTestRunner.class)
public class RemotePrefsTest {

    /** Outside the main process the prefs go through the "_sharedpref_server" binder of the main one. */
    @Test
    public void remoteProcessReadsWritesAndHearsChangesThroughTheBinder() {
        RemotePrefs remote = new RemotePrefsInstance(null);
        remote.local = false;
        List<String> changed = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> changed.add(key);
        remote.registerOnSharedPreferenceChangeListener(listener);

        remote.edit().putBoolean("sp_key_charging_switch", false).putString("mode", "save").commit();
        assertEquals("save", Prefs.getString2("mode", null, "default_pref"));
        assertEquals(false, remote.getBoolean("sp_key_charging_switch", true));
        assertTrue(remote.contains("mode"));

        Prefs.putString("mode", "normal", "default_pref");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed.contains("mode"));
        assertEquals("normal", remote.getString("mode", null));
    }
}
