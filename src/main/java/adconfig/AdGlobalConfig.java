package adconfig;

import org.json.JSONObject;

/**
 * The ids and switches the ad SDKs start with (AdManager.initSdk), read from the ad config the
 * server sends; an id left empty keeps its network from starting.
 */
public final class AdGlobalConfig {
    /** CSJ/Pangle (and GroMore) app id. */
    public String uiKey = "";
    public String gdtAppId = "";
    public String bdAppsId = "";
    /** Kuaishou app id; ksAppKey only says that Kuaishou is configured. */
    public String appId = "";
    public String ksAppKey = "";
    /** Torch app key and its two switches. */
    public String appKey = "";
    public boolean extraKey;
    public boolean extraValue;
    public String appName = "";
    public boolean showNotification;
    public boolean debugMode;
    /** Express view widths in px, for small_feed and for every other position. */
    public int smallFeedPosSize;
    public int defaultPosSize;
    public boolean enabled = true;
    /** Cache timing: force or turn off the splash-time mode (AdConfigManager.isUseSplashTime). */
    public boolean disableUseSplashTime;
    public boolean forceUseSplashTime;

    public AdGlobalConfig() {
    }

    public AdGlobalConfig(JSONObject json) {
        uiKey = json.optString("uiKey", uiKey);
        gdtAppId = json.optString("gdtAppId", gdtAppId);
        bdAppsId = json.optString("bdAppsId", bdAppsId);
        appId = json.optString("appId", appId);
        ksAppKey = json.optString("ksAppKey", ksAppKey);
        appKey = json.optString("appKey", appKey);
        extraKey = json.optBoolean("extraKey", extraKey);
        extraValue = json.optBoolean("extraValue", extraValue);
        appName = json.optString("appName", appName);
        showNotification = json.optBoolean("showNotification", showNotification);
        debugMode = json.optBoolean("debugMode", debugMode);
        smallFeedPosSize = json.optInt("smallFeedPosSize", smallFeedPosSize);
        defaultPosSize = json.optInt("defaultPosSize", defaultPosSize);
        enabled = json.optBoolean("enabled", enabled);
        disableUseSplashTime = json.optBoolean("disableUseSplashTime", disableUseSplashTime);
        forceUseSplashTime = json.optBoolean("forceUseSplashTime", forceUseSplashTime);
    }
}
