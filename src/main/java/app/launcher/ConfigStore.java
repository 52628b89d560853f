package app.launcher;

import java.util.Map;

import adconfig.AdConfig;

/**
 * The preset ad positions (key to slot types) that the ad callback hands to the ad manager; built
 * on first use by AdEventTracker.getAdInfos.
 */
public final class ConfigStore {
    public static Map<String, AdConfig> cache;

    private ConfigStore() {
    }
}
