/*
 * Returns the stored "warm_protect" preference, with true as the default; the input is ignored.
 */
package chargepop;

import callback.ResultCallback;

import app.prefs2.Prefs;

public final class WarmProtectLoader implements ResultCallback<Void, Boolean> {
    @Override
    public Boolean apply(Void aBoolean) {
        return Prefs.getBoolean("warm_protect", true, "c_s_f");
    }
}
