/*
 * Reports "set_open" or "set_close" under "charge", then stores the value as the "warm_protect"
 * preference; returns null.
 */
package chargepop;

import analytics.StatManager;
import callback.ResultCallback;
import app.prefs2.Prefs;

public final class WarmProtectSaver implements ResultCallback<Boolean, Void> {
    @Override
    public Void apply(Boolean input) {
        StatManager.getInstance().report("charge", input ? "set_open" : "set_close");
        Prefs.putBoolean("warm_protect", input, "c_s_f");
        return null;
    }
}
