/*
 * Drives a reward video while it plays and after it closes. On show it records the cpm, reports
 * stats and starts preloading a follow-up ad. On close it picks a follow-up ad from one of three
 * sources chosen by config and stores it in the activity's secondAd. If that ad is an interstitial
 * or full-screen ad, it is shown 200 ms later with its own listener and a 6000 ms timeout. Reward,
 * expiry and load events are forwarded to the activity's handlers.
 */
package app.rewardvideo;

import androidx.annotation.NonNull;

import android.content.Context;

import com.talrobex.ad.activity.AbsRewardVideoActivityNew;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.ad.cache.CacheQuery;
import com.talrobex.newad.AdRequest;

import preload.CacheMarker;

import dispatch.StyleCatalog;

import adstate.AdStateManager;

import coroutines.CoroutineLauncher;

import adconfig.AdConfig;

import ads.AdListener;
import ads.core.AdConfigManager;
import ads.core.BaseAd;
import ads.core.FullScreenAd;
import ads.core.InterstitialAd;

import app.concurrent.UiThreads;

import logging.Logger;

import java.util.HashSet;

public final class RewardVideoShowListener extends AdListener {

    public final AbsRewardVideoActivityNew activity;

    public RewardVideoShowListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdClick(@NonNull BaseAd ad) {
        // The null check lets clicks go through to the activity even when no loader is set.
        if (activity.adLoader != null) {
            activity.adLoader.statOnAdClick(ad);
        }
        // Marks the shared reward status as showing before the activity handles the event.
        AdStateManager.Holder.instance.rewardStatus.setShowing(true);
        activity.handleAdShow(ad);
    }

    @Override
    public void onAdClose(@NonNull BaseAd ad) {
        final AbsRewardVideoActivityNew act = activity;
        AdBridgeLoader loader = act.adLoader;
        Logger.log("ad_log", loader.eventId + "_2 -> getPreloadSecondAdData, first is: " + ad.adTypeName);
        // Holds the platforms to skip when picking the follow-up. When the closing ad was an
        // interstitial or full-screen interstitial from sdk 3, sdk 3 is excluded, so the follow-up
        // cannot come from that same sdk.
        HashSet<Integer> excludedPlatforms = new HashSet<>();
        if (("interstitial".equals(ad.adTypeName) || "full_screen_interstitial".equals(ad.adTypeName)) && ad.sdk == 3) {
            excludedPlatforms.add(3);
        }
        AdConfigManager configManager = AdConfigManager.InstanceHolder.instance;
        BaseAd preloadSecondAdData = null;
        // Labeled block where each source sets preloadSecondAdData. The break skips the scene
        // tagging when the reward-video follow-up slot is missing or unusable, leaving the value
        // null.
        findSecondAd:
        {
            // First source: with splash timing in use, a blocking coroutine lookup fetches an ad
            // by a cache key built from the closing ad's type, under event id eventId + "_2".
            if (configManager.isUseSplashTime()) {
                String cacheKey = CacheMarker.INSTANCE.toCacheKey(ad.adTypeName, !loader.needCheckCache);
                String eventId = loader.eventId + "_2";
                Context context = loader.context;
                boolean check = !loader.skipPopProbability;
                BaseAd cachedAd = (BaseAd) CoroutineLauncher.runBlocking(
                        new AdRequest(cacheKey, eventId, check, context, excludedPlatforms, null));
                // If the loader is already destroyed, the fetched ad is put back into the cache
                // instead of being used, and preloadSecondAdData stays null.
                if (loader.destroyed && cachedAd != null) {
                    Logger.log("ad_log", eventId + " -> 展示时机错过了，放回缓存");
                    StyleCatalog.INSTANCE.saveAd(cachedAd, "put_back", eventId);
                } else {
                    preloadSecondAdData = cachedAd;
                }
            } else if (configManager.isCacheEnabled()) {
                // Second source: with caching on, a reward video looks up every type listed in the
                // reward_video_ad_post slot, while any other ad looks up only its own type.
                HashSet<String> types = new HashSet<>();
                if ("reward_video".equals(ad.adTypeName)) {
                    AdConfig config = configManager.getAdPosition("reward_video_ad_post");
                    if (config == null) {
                        Logger.log("ad_log", loader.eventId + "_2 -> 获取激励视频后置，没有配置，返回null");
                        preloadSecondAdData = null;
                        break findSecondAd;
                    }
                    // A disabled or limited slot yields no follow-up ad.
                    if (!config.isEnabled() || config.isLimited()) {
                        Logger.log("ad_log", loader.eventId + "_2 -> 获取激励视频后置，广告位不可用，返回null");
                        preloadSecondAdData = null;
                        break findSecondAd;
                    }
                    for (AdConfig.AdConfigItem item : config.getItems()) {
                        types.add(item.getType());
                    }
                } else {
                    types.add(ad.adTypeName);
                }
                String posId = loader.adPos;
                AdCacheManager cacheManager = AdCacheManager.Holder.instance;
                String cacheKey = posId + "_2";
                CacheQuery query = new CacheQuery(loader.adConfig, excludedPlatforms);
                String eventId = loader.eventId + "_2";
                // The comma-joined type list is built only for the log line; for example, types
                // {interstitial} logs "interstitial,".
                StringBuilder builder = new StringBuilder();
                for (String type : types) {
                    builder.append(type);
                    builder.append(",");
                }
                Logger.log("ad_log", eventId + " -> directUseCacheByType, types: " + builder);
                // Asks the cache manager for an ad of one of the collected types under key adPos +
                // "_2", passing the excluded platforms in the query.
                preloadSecondAdData = cacheManager.directUseCacheByType(cacheKey, query, eventId, types);
                Logger.log("ad_log", loader.eventId + "_2 -> getPreloadSecondAdData 成功: " + preloadSecondAdData);
            } else {
                // Third source: with neither option on, the loader's preloadAd field is used as it
                // is.
                preloadSecondAdData = loader.preloadAd;
            }
            // Tags the follow-up with a scene number by the closing ad's type: reward video gives
            // 4, either interstitial type gives 2, splash gives 1, and any other type leaves the
            // scene unchanged.
            if (preloadSecondAdData != null) {
                if ("reward_video".equals(ad.adTypeName)) {
                    preloadSecondAdData.scene = 4;
                } else if ("interstitial".equals(ad.adTypeName) || "full_screen_interstitial".equals(ad.adTypeName)) {
                    preloadSecondAdData.scene = 2;
                } else if ("splash".equals(ad.adTypeName)) {
                    preloadSecondAdData.scene = 1;
                }
            }
        }
        act.secondAd = preloadSecondAdData;
        BaseAd secondAd = activity.secondAd;
        // Only interstitial and full-screen ads count as a follow-up; any other ad stored in
        // secondAd is not shown here.
        boolean hasSecondAd = secondAd != null
                && (secondAd instanceof InterstitialAd || secondAd instanceof FullScreenAd);
        Logger.log("ad_log", "激励视频关闭，是否有后置广告? " + hasSecondAd);
        if (hasSecondAd) {
            // The show runs 200 ms later on the activity's handler and reads secondAd again at
            // that point rather than using the local value.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final AbsRewardVideoActivityNew act = activity;
                    BaseAd secondAd = act.secondAd;

                    // Each follow-up gets its own listener, and a 6000 ms timeout runnable is
                    // posted; the listeners cancel it once the ad shows.
                    if (secondAd instanceof InterstitialAd) {
                        // 开始展示
                        InterstitialAd interstitial = (InterstitialAd) secondAd;
                        interstitial.listener = new RewardVideoFinishListener(act);
                        interstitial.showAd(act);
                        // 关闭超时回调
                        UiThreads.postDelayed(act.timeoutRunnable, 6000L);
                    } else if (secondAd instanceof FullScreenAd) {
                        // 开始展示
                        FullScreenAd fullScreen = (FullScreenAd) secondAd;
                        fullScreen.listener = new RewardVideoCloseListener(act);
                        fullScreen.showAd(act);
                        // 关闭超时回调
                        UiThreads.postDelayed(act.timeoutRunnable, 6000L);
                    }
                }
            }, 200L);
        }
        // handleAdClick runs at once with hasSecondAd, before the delayed show of the follow-up.
        activity.handleAdClick(ad, hasSecondAd);
    }

    @Override
    public void onAdShow(@NonNull BaseAd ad) {
        // The cpm is saved on the activity before the stats and the activity's own show handling
        // run.
        activity.cpm = ad.cpm;
        Logger.log("ad_log", "adShow cpm", activity.cpm);
        if (activity.adLoader != null) {
            activity.adLoader.statOnAdShow(ad);
        }
        activity.onAdShow(ad);
        Logger.log("ad_log", "开始加载激励视频后置广告");
        AdBridgeLoader loader = activity.adLoader;
        // The follow-up preload starts at show time, with the ad now showing passed to the loader.
        if (loader != null) {
            loader.preloadSecondAd(ad);
        }
    }

    @Override
    public void onAdReward(@NonNull BaseAd ad) {
        // A reward event is passed to the activity's handleAdClose.
        activity.handleAdClose(ad);
    }

    @Override
    public void onAdExpire(@NonNull BaseAd ad) {
        activity.handleAdExpire(ad);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd ad) {
        // A load event during playback is reported to the activity as a playback error.
        activity.handleAdError(ad, "viewo play error");
    }
}
