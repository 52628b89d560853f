/*
 * Holds one shared premium-user state, restored from preferences at construction: a saved CPM and
 * a configured maximum price decide the user type.
 */
package premium;

import java.util.concurrent.TimeUnit;

import app.prefs2.Prefs;
import callback.ResultCallback;
import logging.Logger;

public final class PremiumUser {
    public static final class Holder {
        public static PremiumUser INSTANCE = new PremiumUser();
    }

    public final long oneDayMillis = TimeUnit.DAYS.toMillis(1);

    public int userType = 0;
    public int cachedType = -1;

    public boolean loaded, shown, rewarded, configured;
    public ResultCallback<Void, Void> pendingCallback;

    public long recoveredCpm;

    public PremiumUser() {
        recoveredCpm = Prefs.getLong("sp_user_premium_cpm", 0L, null);
        int maxConfigPrice = Prefs.getInt("sp_user_premium_max_cent", 0, null);
        // A missing or zero maximum leaves configured false and userType 0.
        if (maxConfigPrice > 0) {
            configured = true;
            // Type 1 when the stored CPM divided by 10 (integer division) reaches the maximum,
            // e.g. CPM 500 against maximum 50 gives 1.
            userType = recoveredCpm / 10 >= maxConfigPrice ? 1 : 0;
        }
        Logger.log("PremiumUser", "recover cpm:" + recoveredCpm, "config max cpm:" + maxConfigPrice, "user Type:" + userType);
    }
}
