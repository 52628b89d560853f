package adlimit;

import org.json.JSONObject;

import app.prefs2.Prefs;
import app.server.DefaultServerModule;

/**
 * The adCountLimitConfig module: keeps the limits the server answers (prefs "ad_limit_count_config")
 * with the time of the pull, then lets the subclass act on them.
 */
public abstract class AdCountLimitLoader extends DefaultServerModule {
    @Override
    public boolean onResult(boolean success, JSONObject result) {
        if (success && result != null) {
            Prefs.putString("ad_limit_count_config", result.toString(), null);
            Prefs.putLong("last_pull_ldsadsconfig_time_ad_limit_count", System.currentTimeMillis(), null);
        }
        onLoadFinished();
        return true;
    }

    public abstract void onLoadFinished();
}
