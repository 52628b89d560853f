package adcore;

import org.json.JSONObject;

/**
 * Cache switches of the adExtraConfig module: check_cache refills an ad type's cache once it is
 * empty; load_higher_value loads a fresh ad next to a cached one and keeps the higher cpm.
 */
public final class AdSwitchConfig {
    public final boolean checkCacheEnabled;
    public final boolean loadHigherValueEnabled;

    public AdSwitchConfig(JSONObject data) {
        checkCacheEnabled = data != null && data.optInt("check_cache", 0) == 1;
        loadHigherValueEnabled = data != null && data.optInt("load_higher_value", 0) == 1;
    }
}
