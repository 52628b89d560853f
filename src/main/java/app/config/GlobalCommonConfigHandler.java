/*
 * Handles the "commonConfig" server response. On success with a body, the JSON is cached in prefs
 * with a timestamp, parsed into ConfigHolder.ConfigData and posted to its LiveData, and the
 * "premium_cent" value is pushed into PremiumUser. A failed or empty response changes nothing, and
 * onResult returns true either way.
 */
package app.config;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

import app.user.AccountManager;
import app.server.DefaultServerModule;
import callback.ResultCallback;
import logging.Logger;
import premium.PremiumUser;
import app.prefs2.Prefs;

public final class GlobalCommonConfigHandler extends DefaultServerModule {

    /**
     * Installed as PremiumUser's pending callback; when applied it refreshes the account and
     * returns null.
     */
    public static final class PremiumRefreshCallback implements ResultCallback {
        public PremiumRefreshCallback() {
        }

        @Override
        public final Object apply(Object obj) {
            AccountManager.INSTANCE.refresh();
            return null;
        }
    }

    @Override
    public final String getModuleName() {
        return "commonConfig";
    }

    @Override
    public final boolean onResult(boolean success, JSONObject data) {
        JSONObject obj = data;
        Logger.d("GlobalCommonConfig", "commonConfig, " + success + ", " + obj);

        if (success && obj != null) {
            Prefs.putString("sp_app_config_json", obj.toString(), null);
            Prefs.putLong("sp_app_config_json.time", System.currentTimeMillis(), null);
            MutableLiveData<ConfigHolder.ConfigData> liveData = ConfigHolder.liveData;
            ConfigHolder.ConfigData configData = ConfigHolder.ConfigData.parser.parse(obj);
            liveData.postValue(configData);

            PremiumUser premiumUser = PremiumUser.Holder.INSTANCE;
            PremiumRefreshCallback callback = new PremiumRefreshCallback();
            // optInt yields 0 when "premium_cent" is missing or not numeric, which leaves
            // configured false. A callback that is already pending is kept, so only the first
            // response installs this one. configured is true only when a callback is present and
            // the value is above zero.
            int maxCent = obj.optInt("premium_cent");
            if (premiumUser.pendingCallback == null) {
                premiumUser.pendingCallback = callback;
            }
            premiumUser.cachedType = maxCent;
            premiumUser.configured = premiumUser.pendingCallback != null && maxCent > 0;
            Prefs.putInt("sp_user_premium_max_cent", maxCent, null);
            Logger.i("PremiumUser", aegon.chrome.base.task.a_2.j("init maxCpm:").append(premiumUser.cachedType).toString());
        }
        return true;
    }
}
