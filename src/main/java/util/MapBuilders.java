package util;

import ads.core.AdConfigManager;
import app.prefs2.Prefs;

/**
 * The junk-user check of the ad loads (the same test as app/util2/MapBuilders.shouldShowAdByCpm,
 * whose file stays out of the build): past 10 shown ads, a user whose share of zero-cpm ads
 * exceeds the configured junk_user_threshold.
 */
public final class MapBuilders {
    private MapBuilders() {
    }

    public static boolean isJunkUser() {
        int viewTimes = Prefs.getInt("sp_key_show_all_ad_time", 0, null);
        if (viewTimes > 10) {
            ads.core.AdConfig config = AdConfigManager.InstanceHolder.instance.adConfig;
            double thres = config == null ? -1.0 : config.junkUserThreshold;
            int zeroCpmTimes = Prefs.getInt("sp_key_show_zero_cpm_ad_time", 0, null);
            return zeroCpmTimes * 1.0 / viewTimes > thres;
        }
        return false;
    }
}
