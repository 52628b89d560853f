package app.logoff;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.Prefs;

@RunWith(RobolectricTestRunner.class)
public class LogOffPrefsTest {

    /** A log-off keeps its flag in the package's default preferences. */
    @Test
    public void logOffSavesItsFlag() {
        LogOffPrefs.logOff();
        assertTrue(Prefs.getBoolean("is_log_off_succ", false, null));
    }
}
