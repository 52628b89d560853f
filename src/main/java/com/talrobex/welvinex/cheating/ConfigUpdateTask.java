package com.talrobex.welvinex.cheating;

import app.core.AppGlobals;
import logging.Logger;
import org.json.JSONObject;
import app.prefs2.Prefs;

public final class ConfigUpdateTask implements Runnable {
    private final boolean success;
    private final JSONObject result;

    public ConfigUpdateTask(boolean success, JSONObject result) {
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        // Cleared before the result is checked, so a failed pull still ends the update.
        AntiCheatingConfig.updating = false;
        Logger.log("ad_log", "antiCheatingConfig, " + success + ", " + result);
        // On failure or an empty result, the cached config and the last pull time are left as they
        // were.
        if (!success || result == null) {
            return;
        }
        if (result != null) {
            String configString = result.toString();
            Logger.log(CheatChecker.TAG, "update config " + configString);
            Prefs.putString("key_config_anti_cheating", configString, "sp_anti_cheating");
        }
        Prefs.putLong("last_pull_config_anti_cheating", System.currentTimeMillis(), "sp_anti_cheating");
        // Recomputes the device flags against the new config and reports any newly raised ones.
        CheatChecker.Holder.INSTANCE.refreshState(AppGlobals.appContext);
    }
}
