/*
 * Preloads one ad for a slot (the mark) into the shared ad cache so a later show can take it
 * without a network request. A request goes ahead only when it is global or the config allows
 * background loading, when the slot's effective time is above zero, and when the cache holds no
 * valid ad for that mark. The mark chooses both the loader method on AdConstants and the code
 * looked up in SdkUtils.codeMap. Every load reports to the one shared cacheListener, which saves
 * successful results into AdCacheManager; failures are dropped.
 */
package app.ad.cache2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talrobex.ad.cache.AdCacheManager;

import ads.adapter.LoadAdParam;
import ads.core.AdConfig;
import ads.core.AdConfigManager;
import ads.core.BaseAd;

import app.ads.AdConstants;
import app.auth.AuthCallback;

import logging.Logger;

/**
 * 广告位缓存尝试加载广告工具类
 */
public final class AdCacheLoader {
    /**
     * Shared callback for every preload started by cacheAd; results are stored under a fixed
     * source key and the ad's own adTypeName, so ads of different types do not replace each other.
     */
    public static final AuthCallback cacheListener = new AuthCallback() {

        @Override
        public final void onResult(@NonNull BaseAd result) {
            // Marks the ad as not coming from a direct request before it is stored, so code
            // reading the cache can tell preloaded ads apart.
            result.fromRequest = false;
            AdCacheManager.Holder.instance.saveCache("gromore", result, result.adTypeName, true);
        }

        // A failed preload stores nothing, so the cache stays invalid and the next cacheAd call
        // for that mark will try again.
        @Override
        public final void onFailed(int errorCode, @NonNull String message) {
        }
    };

    /**
     * 缓存广告
     *
     * @param activity 页面
     */
    public static void cacheAd(final String adType, final String mark, Context activity, final boolean isGlobal) {
        // Only non-global requests depend on the backgroundLoad switch; a null config counts as
        // switched off.
        if (!isGlobal) {
            AdConfig config = AdConfigManager.getInstance().adConfig;
            boolean backgroundLoad = config != null && config.backgroundLoad;
            if (!backgroundLoad) {
                return;
            }
        }

        // 缓存已生效并且缓存无效, 则缓存
        boolean cacheExpiredOrUnused = "splash".equals(mark)
                ? AdConfigManager.getInstance().getSplashEffectiveTime() > 0
                && !AdCacheManager.Holder.instance.hasValidCache(mark)
                : AdConfigManager.getInstance().getCommonEffectiveTime() > 0
                && !AdCacheManager.Holder.instance.hasValidCache(mark);

        // Splash uses the splash effective time and every other mark uses the common one; for
        // example, splash with an effective time of 0 returns here even when nothing is cached.
        if (!cacheExpiredOrUnused) {
            return;
        }

        // With caching disabled, no load starts; the request goes to cacheAd2 with a null second
        // argument instead.
        if (!AdConfigManager.getInstance().isCacheEnabled()) {
            AdCacheManager.Holder.instance.cacheAd2(adType, null, mark);
            return;
        }

        Logger.debug("ad_cache", "gromore " + adType + ", 开始缓存: " + mark);

        // Unknown marks match no case and load nothing; "feed"/"small_feed" and
        // "interstitial"/"full_screen_interstitial" share one loader each but keep their own mark
        // and code.
        switch (mark) {
            case "splash": {
                String sdkId = SdkUtils.getCode("splash");
                // A missing code becomes an empty string, so LoadAdParam never receives null.
                sdkId = sdkId == null ? "" : sdkId;
                LoadAdParam adParam = new LoadAdParam(activity, 100, "splash", "", "", sdkId, false);
                // logTag carries the caller's adType, so log lines show which request started the
                // preload.
                adParam.logTag = adType;
                new AdConstants().loadSplash(adParam, cacheListener);
                break;
            }
            case "full_screen_video_ad": {
                String sdkId = SdkUtils.getCode("full_screen_video_ad");
                sdkId = sdkId == null ? "" : sdkId;
                LoadAdParam adParam = new LoadAdParam(activity, 100, "full_screen_video_ad", "", "", sdkId, false);
                adParam.logTag = adType;
                new AdConstants().loadFullScreenVideo(adParam, cacheListener);
                break;
            }
            case "feed":
            case "small_feed": {
                String sdkId = SdkUtils.getCode(mark);
                sdkId = sdkId == null ? "" : sdkId;
                LoadAdParam adParam = new LoadAdParam(activity, 100, mark, "", "", sdkId, false);
                adParam.logTag = adType;
                new AdConstants().loadFeed(adParam, cacheListener);
                break;
            }
            case "interstitial":
            case "full_screen_interstitial": {
                String sdkId = SdkUtils.getCode(mark);
                sdkId = sdkId == null ? "" : sdkId;
                LoadAdParam adParam = new LoadAdParam(activity, 100, mark, "", "", sdkId, false);
                adParam.logTag = adType;
                new AdConstants().loadInterstitial(adParam, cacheListener);
                break;
            }
            case "reward_video": {
                String sdkId = SdkUtils.getCode("reward_video");
                sdkId = sdkId == null ? "" : sdkId;
                LoadAdParam adParam = new LoadAdParam(activity, 100, "reward_video", "", "", sdkId, false);
                adParam.logTag = adType;
                new AdConstants().loadRewardVideo(adParam, cacheListener);
            }
            break;
        }
    }
}
