/*
 * Loads and shows one ad for a single ad position, driven by an Android lifecycle owner. loadAd
 * creates a four-digit event id and runs run() on a background thread. run() passes through the
 * destroyed, ready, global-config, match and anti-cheat gates, then picks one of two loaders. One
 * is the coroutine-based new system (loadAdWithNewSystem); the other is the cache-manager path
 * (loadAdFromCache, or setPreload when preloading). Every result goes through dispatchAd and
 * onLoadResult, which posts a ShowResultTask to the UI thread and may chain a second preload for
 * interstitial or feed ads. showAd attaches a per-type listener, clears ready and shows the ad;
 * onLoadFailed sets ready again, and the stat methods build event codes from the ad type, channel
 * and stat prefix.
 */
package com.talrobex.ad.cache;

import welvinex.WelviNexManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import adpos.AdPosData;
import config.AdConfigProvider;

import com.talrobex.newad.CacheRequest;
import com.talrobex.newad.PreloadTypesRequest;
import com.talrobex.newad.PreloadRequest;
import com.talrobex.welvinex.cheating.CheatChecker;

import loadertask.ShowResultTask;
import loadertask.LoadCallbackAdapter;
import loadertask.FailureTask;
import loadertask.FeedClickListener;
import loadertask.StreamClickListener;
import loadertask.InterstitialShowListener;
import loadertask.FullScreenListener;
import loadertask.RewardShowListener;
import loadertask.SplashShowListener;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import ads.AdListener;
import ads.core.AdConfigManager;
import ads.core.BaseAd;
import ads.core.BannerAd;
import ads.core.FeedAd;
import ads.core.FullScreenAd;
import ads.core.InterstitialAd;
import ads.core.RewardVideoAd2;
import ads.core.ViewAd;

import adsdk.AdCallback;
import adsdk.AdManager;

import app.auth.AuthCallback;
import app.channel.ChannelNames;
import app.concurrent.UiThreads;

import adconfig.AdConfig;
import adconfig.AdGlobalConfig;

import app.ad.cache.EventDispatcher;
import dispatch.StyleCatalog;

import premium.PremiumUser;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineDispatchers;

import app.core.AppGlobals;

import app.ad.cache2.SdkUtils;

import preload.CacheMarker;

import logging.Logger;

/**
 * Acts as a LifecycleObserver so the owner's create, resume and destroy events clear, reload and
 * release it. Acts as a Runnable so loadAd can pass itself to a background thread.
 */
public class AdBridgeLoader implements LifecycleObserver, Runnable {

    /**
     * Milliseconds modulo 10000, so always 0..9999; for example 1700000012345 gives 2345. With
     * adPos it forms the loader's identity in equals and hashCode.
     */
    public final long creationStamp = System.currentTimeMillis() % 10000L;

    /**
     * Set only in onDestroy. run, showAd, onLoadFailed and the new-system result callback read it
     * and stop, so work that finishes after destruction does nothing.
     */
    public boolean destroyed = false;
    public Activity activity;
    public Context context;
    //自动刷新
    public boolean autoRefresh = true;
    public boolean showOnLoad = true;
    public boolean skipSplash = false;
    public boolean preloadEnabled = true;
    public ViewGroup adContainer;
    //广告位
    public String adPos;
    /**
     * loadAd resets this to false. When true, run takes the preload branch: setPreload in the old
     * system, or the type-by-type preload in loadAdWithNewSystem.
     */
    public boolean preload = false;
    public boolean canPreload = false;
    public volatile boolean preloading = false;
    /**
     * Read by run on a background thread and written on the UI thread by showAd and onLoadFailed,
     * hence volatile. While false, run returns at once, so a shown ad is not replaced by a new
     * load.
     */
    public volatile boolean ready = true;
    public AuthCallback loadListener;
    public AuthCallback fallbackListener;
    public AdListener showListener;
    /**
     * Stat channel used by statEvent when isPlatformBidding is false; statKeyAlt is used when
     * retryCount is 1 to 4.
     */
    public String statKey;
    public String statKeyAlt;
    /**
     * Alternative positions searched in order by loadAdFromCache for an already cached ad before a
     * fresh fetch.
     */
    public String[] shieldPositions;
    public AdCacheManager.AdFilter adConfig;
    public boolean refreshPending;
    /**
     * Set in showAd before the ad is shown; onDestroy destroys it together with backupAd.
     */
    public BaseAd currentAd;
    public BaseAd backupAd;
    /**
     * In the new system's non-preload branch a non-null value is dispatched directly instead of
     * starting a request.
     */
    public BaseAd cachedAd;
    @ColorRes
    public int colorRes;
    public float priceFloor = -1.0F;
    public String eventId;

    public boolean premium;
    /**
     * Its negation is passed to CacheMarker.toCacheKey when turning an ad type into a cache key.
     */
    public boolean needCheckCache = true;
    /**
     * cachePreload keeps a fetched ad here (first load) or in secondPreloadAd (second-ad flag set)
     * only when global preload is off; otherwise the ad goes into AdCacheManager.
     */
    public BaseAd preloadAd;
    public BaseAd secondPreloadAd;
    public String statPrefix;
    /**
     * On any received intent it logs the position and calls clearAds, which clears the shared
     * AdManager callback.
     */
    public final BroadcastReceiver removeAdReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            logAd("AdBridgeLoader", "try rm ad " + adPos);
            clearAds();
        }
    };
    /**
     * When true the pop-probability check is skipped; its negation is passed to the new system's
     * requests as the fallback flag.
     */
    public boolean skipPopProbability = false;
    public String extraParam;

    /**
     * Instances come only from Builder.build, which checks the position and fills every field.
     */
    private AdBridgeLoader() {
    }

    /**
     * Builds four independent decimal digits, so leading zeros are kept: for example 0, 4, 2, 7
     * gives "0427". Only 10000 values exist, so ids can repeat across loads.
     */
    public final String randomId() {
        StringBuilder result = new StringBuilder();
        Random random = new Random();
        for (int index = 0; index < 4; ++index) {
            result.append(random.nextInt(10));
        }
        return result.toString();
    }

    /**
     * Only adPos, activity and loadListener have setters; the other public fields are assigned
     * directly before build.
     */
    public static final class Builder {

        public Activity activity;
        public String statPrefix;
        public String positionKey;
        public boolean showOnLoad = true;
        public boolean autoRefresh = true;
        public boolean canPreload = false;
        public AuthCallback loadListener;
        public AuthCallback fallbackListener;
        public AdCacheManager.AdFilter adConfig;
        public Context context;
        public String adPos;
        public String[] shieldPositions;
        public String statKey;
        public AdListener listener;
        public boolean skipPopProbability = false;
        public String extraParam;

        public final Builder adPos(String adPos) {
            this.adPos = adPos;
            return this;
        }

        public final Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public final Builder loadListener(AuthCallback loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        /**
         * Precondition: adPos must be non-empty, or IllegalArgumentException is thrown. A missing
         * context falls back to the application context. The builder's listener becomes
         * showListener and positionKey becomes statKey.
         */
        public final AdBridgeLoader build() {

            if (TextUtils.isEmpty(adPos)) {
                throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
            }

            if (context == null) {
                context = AppGlobals.appContext;
            }

            AdBridgeLoader adBridgeLoader = new AdBridgeLoader();
            adBridgeLoader.loadListener = this.loadListener;
            adBridgeLoader.fallbackListener = this.fallbackListener;
            adBridgeLoader.activity = this.activity;
            adBridgeLoader.context = this.context;
            adBridgeLoader.adPos = this.adPos;
            adBridgeLoader.adContainer = null;
            adBridgeLoader.preloading = false;
            adBridgeLoader.autoRefresh = this.autoRefresh;
            adBridgeLoader.showOnLoad = this.showOnLoad;
            adBridgeLoader.skipSplash = false;
            adBridgeLoader.preloadEnabled = true;
            adBridgeLoader.showListener = this.listener;
            adBridgeLoader.priceFloor = -1.0F;
            adBridgeLoader.statPrefix = this.statPrefix;
            adBridgeLoader.statKey = this.positionKey;
            // the alternative stat key falls back to the position key
            if (statKey == null) {
                statKey = adBridgeLoader.statKey;
            }
            adBridgeLoader.statKeyAlt = statKey;
            adBridgeLoader.shieldPositions = this.shieldPositions;
            adBridgeLoader.needCheckCache = true;
            adBridgeLoader.cachedAd = null;
            adBridgeLoader.adConfig = adConfig;
            adBridgeLoader.colorRes = 0;
            adBridgeLoader.skipPopProbability = skipPopProbability;
            adBridgeLoader.premium = false;
            adBridgeLoader.canPreload = this.canPreload;
            adBridgeLoader.extraParam = this.extraParam;
            return adBridgeLoader;
        }
    }

    /**
     * Events with a null or empty channel or name are dropped, so a loader built without stat keys
     * reports nothing.
     */
    public final void statEvent(String channel, String event) {
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(event)) {
            AdManager.Holder.INSTANCE.adCallback.logEvent(channel, event);
        }
    }

    /**
     * In the new system the result is true only when the repository has data for the position and
     * hasAd("") holds. In the old system it only checks that the position config exists and is
     * enabled.
     */
    public static boolean hasCachedAd(String pos) {
        boolean result = true;
        AdConfigManager manager = AdConfigManager.InstanceHolder.instance;
        if (manager.isUseSplashTime()) {
            AdPosData data = AdConfigProvider.repository.getAdPosData(pos);
            if (data != null && data.hasAd("")) {
            } else {
                result = false;
            }
            return result;
        } else {
            AdConfig config = manager.getAdPosition(pos);
            if (config == null || !config.isEnabled()) {
                result = false;
            }
            return result;
        }
    }

    /**
     * Each call makes a fresh event id, which prefixes the log lines of this load, and resets
     * preload so run does a normal load. The id is returned so callers can match it with those
     * logs.
     */
    public final String loadAd() {
        eventId = randomId();
        Logger.log("ad_log", eventId + ": loadAd");
        preload = false;
        UiThreads.runInBackground(this);
        return eventId;
    }

    /**
     * Skips all of run's gates and hands the given ad to dispatchAd on a background thread.
     */
    public final void loadCachedAd(BaseAd ad) {
        UiThreads.runInBackground(() -> dispatchAd(ad));
    }

    public final boolean clearAds() {
        AdManager adManager = AdManager.Holder.INSTANCE;
        adManager.adCallback.clear();
        return false;
    }

    /**
     * retryCount 1, 2, 3 or 4 gives true; 0, 5 or a negative value gives false. The stat methods
     * use this to choose statKeyAlt over statKey.
     */
    public final boolean isPlatformBidding(BaseAd data) {
        switch (data.retryCount) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * The prefix is eventId and adPos joined with no separator, and the arguments are joined by ",
     * ". For example "0427" and "home" with args a, b logs "0427home: a, b".
     */
    public final void logAd(String tag, Object... args) {
        StringBuilder builder = new StringBuilder();
        builder.append(eventId);
        builder.append(adPos);
        Logger.log(tag, String.format("%s: %s", builder, TextUtils.join(", ", args)));
    }

    /**
     * When popMode is 1 the shared callback is cleared; both paths return false.
     */
    public final boolean handlePopRule(AdConfig config) {
        boolean flag = false;
        if (config.popMode == 1) {
            flag = true;
        }
        if (!flag) {
            return false;
        } else {
            AdManager adManager = AdManager.Holder.INSTANCE;
            adManager.adCallback.clear();
            return false;
        }
    }

    /**
     * Holds the loader's lock for the whole pass, so overlapping calls from repeated loadAd or
     * onResume run one after another. The gates run in a fixed order, and each failing gate ends
     * the pass.
     */
    @Override
    public final void run() {
        synchronized (this) {
            Logger.log("ad_log", String.format("run: %s, %s, " + "%s", destroyed, ready, AdManager.Holder.INSTANCE.isConfigEnabled()));
            if (destroyed) {
                return;
            }
            // false means a load or show is still in progress, so this pass is dropped without
            // telling any listener.
            if (!ready) {
                return;
            }

            AdManager adManager = AdManager.Holder.INSTANCE;
            // A disabled global config reports code -1 on the UI thread; onLoadFailed also sets
            // ready back to true.
            if (!adManager.isConfigEnabled()) {
                UiThreads.runOnUiThread(() -> onLoadFailed(-1, ""));
                return;
            }

            AdCallback callback = adManager.adCallback;
            if (callback != null) {
                callback.checkForbidden();
                if (!TextUtils.isEmpty(null)) {
                    logAd("AdBridgeLoader", adPos, "当前广告位不能加载广告-------");
                    UiThreads.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            onLoadFailed(-1, null);
                        }
                    });
                    return;
                }
            }
            // dropLoadIfMatched posts its own failure callback when it returns true.
            if (dropLoadIfMatched()) {
                return;
            }

            // A position blocked by anti-cheat returns without calling onLoadFailed, so
            // loadListener gets no callback.
            if (CheatChecker.Holder.INSTANCE.isAdBlocked(adPos)) {
                Logger.log("ad_log", eventId + ": run 被反作弊配置屏蔽了");
                return;
            }

            if (premium) {
                boolean premiumEnabled = PremiumUser.Holder.INSTANCE.userType == 1;
                // The adPos field itself is rewritten and stays changed. With userType 1, "home"
                // becomes "home_premium" once. Otherwise "home_premium" loses its last 8
                // characters, the length of "_premium", and becomes "home".
                adPos = premiumEnabled ? (adPos.endsWith("_premium") ? adPos : this.adPos + "_premium") : (adPos.endsWith("_premium") ? adPos.substring(0, adPos.length() - 8) : adPos);
                logAd("AdBridgeLoader", adPos, "当前广告位-------");
            }

            AdConfigManager adConfigManager = AdConfigManager.InstanceHolder.instance;
            // The splash-time flag selects the new system; in the old system a preload request
            // goes to setPreload and ends there.
            if (adConfigManager.isUseSplashTime()) {
                loadAdWithNewSystem();
            } else {
                if (preload) {
                    setPreload();
                    return;
                }
                loadAdFromCache();
            }
        }
    }

    /**
     * A missing config, a disabled or blocked position, or a failed pop check all lead to
     * dispatchAd(null), so the caller still gets a result callback. The one exception is a pop
     * failure while preloading.
     */
    @WorkerThread
    public final void loadAdFromCache() {
        AdConfigManager adConfigManager = AdConfigManager.InstanceHolder.instance;
        AdConfig config = adConfigManager.getAdPosition(adPos);
        BaseAd welviNex = null;
        if (config == null) {
            dispatchAd(null);
            return;
        }

        if (config.isEnabled() && !config.isBlocked()) {
            handlePopRule(config);
            if (!skipPopProbability) {
                if (!config.isPopAllowed()) {
                    logAd("AdBridgeLoader", adPos, "pop probability fail");
                    if (!preload) {
                        dispatchAd(null);
                    }
                    return;
                }
            } else {
                logAd("AdBridgeLoader", adPos, "disable pop probability");
            }
            // Cleared before the lookup so that run ignores further loads until something sets it
            // true again, as onLoadFailed does.
            ready = false;

            String posName = adPos;
            String[] positions = shieldPositions;
            if (positions != null && positions.length != 0) {
                AdCacheManager cacheManager = AdCacheManager.Holder.instance;
                String eventName = eventId;
                WelviNexManager.INSTANCE.getDisabledSource();
                Logger.log("ad_cache", eventName + "-----------!!!getCacheByAdPosConfig shield ad :" + null);
                // take the first shield position that has a cached ad
                String shieldPosition = null;
                BaseAd cached = null;
                for (String position : positions) {
                    // Each shield position is looked up with the event id and the requesting
                    // position; the first hit is marked used and the loop stops.
                    cached = cacheManager.findCache(eventName, null, position, false, posName);
                    if (cached != null) {
                        shieldPosition = position;
                        cacheManager.markCacheUsed(eventName, position);
                        Logger.log("ad_cache", eventName + ": 准备使用缓存 " + cached.describe());
                        break;
                    }
                }
                if (cached == null) {
                    Logger.log("ad_cache", eventName + ": 全部没有缓存");
                } else {
                    // The prepared ad is tagged with the event id and the requesting position, not
                    // the shield position it was cached under.
                    welviNex = cacheManager.prepareCachedAd(cached, eventName, null, AppGlobals.appContext, shieldPosition, posName);
                    welviNex.adSource = eventName;
                    welviNex.posName = posName;
                }
            }
            if (welviNex != null) {
                dispatchAd(welviNex);
                return;
            }

            Map<String, String> map = SdkUtils.params;
            // With no shield hit, the ad is fetched synchronously from the cache manager, and
            // whatever it returns, including null, is dispatched.
            dispatchAd(AdCacheManager.Holder.instance.getAdSyncPrimary(eventId, adConfig, config, context, preloading, extraParam, adPos));
            return;
        }
        dispatchAd(null);
    }

    /**
     * Preload mode only fills caches and dispatches nothing. Normal mode dispatches cachedAd if it
     * is set, or else starts an asynchronous PreloadRequest whose callback dispatches the result
     * or reports the failure reason.
     */
    public final void loadAdWithNewSystem() {
        Logger.log("ad_log", eventId + " -> loadAdWithNewSystem， preload: " + preload + ",outdata: " + cachedAd);
        if (preload) {
            try {
                Context dispatchContext = context;
                String posName = adPos;
                boolean fallbackEnabled = !skipPopProbability;
                String eventName = eventId;

                // runBlocking blocks this worker thread, which still holds run's lock, until the
                // ad types come back.
                List<String> types = (List<String>) CoroutineLauncher.runBlocking(new PreloadTypesRequest(posName,
                        eventName, fallbackEnabled, dispatchContext, null));
                Logger.log("ad_log", eventId + ": 预加载广告类型有: ");
                for (String type : types) {
                    Logger.log("ad_log", eventId + ": " + type);
                    // Types whose cache key is empty are skipped. Each remaining key gets its own
                    // CacheRequest on the main dispatcher, with the event id plus "_2".
                    String placementKey = CacheMarker.INSTANCE.toCacheKey(type, !needCheckCache);
                    if (!TextUtils.isEmpty(placementKey)) {
                        Context ctx = context;
                        boolean ok = !skipPopProbability;
                        String id = eventId + "_2";

                        CoroutineLauncher.launch(EventDispatcher.scope, CoroutineDispatchers.MAIN, new CacheRequest(placementKey, id, ok, ctx, null), 2);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            BaseAd outData = cachedAd;
            if (outData != null) {
                dispatchAd(outData);
            } else {
                Logger.log("ad_log", eventId + " -> onlyLoadAdAsync");

                Context dispatchContext = context;
                String posName = adPos;
                boolean fallbackEnabled = !skipPopProbability;
                String eventName = eventId;

                // onFailed goes to onLoadResult with a null ad and passes the failure text on as
                // the reason.
                AuthCallback callback = new AuthCallback() {
                    @Override
                    public final void onResult(@NonNull BaseAd ad) {
                        if (destroyed) {
                            // the loader is gone, so the ad goes back to the cache
                            Logger.log("ad_log", eventId + " -> 展示时机错过了，放回缓存");
                            StyleCatalog.INSTANCE.saveAd(ad, "put_back", eventId);
                            return;
                        }
                        dispatchAd(ad);
                    }

                    @Override
                    public final void onFailed(int code, @NonNull String s) {
                        onLoadResult(null, s);
                    }
                };
                // Empty set, so no limits are placed on this request.
                HashSet<Integer> limits = new HashSet<>();
                CoroutineLauncher.launch(EventDispatcher.scope, CoroutineDispatchers.IO, new PreloadRequest(posName, eventName, callback, fallbackEnabled, dispatchContext, limits, null), 2);
            }
        }

    }

    /**
     * Uses the same gates as loadAdFromCache, but a missing config or a failed pop check just
     * returns, since a preload has no waiting caller. A fetched ad goes to cachePreload with the
     * second-ad flag set.
     */
    public final void setPreload() {
        AdConfigManager adConfigManager = AdConfigManager.InstanceHolder.instance;
        AdConfig config = adConfigManager.getAdPosition(adPos);
        if (config == null) {
            return;
        }
        if (config.isEnabled() && !config.isBlocked()) {
            handlePopRule(config);
            if (!skipPopProbability) {
                if (!config.isPopAllowed()) {
                    logAd("AdBridgeLoader", adPos, "pop probability fail");
                    return;
                }
            } else {
                logAd("AdBridgeLoader", adPos, "disable pop probability");
            }
            AdCacheManager.AdFilter adFilterData = adConfig;
            Map<String, String> map = SdkUtils.params;
            BaseAd baseAd = AdCacheManager.Holder.instance.getAdSyncPrimary(eventId, adFilterData, config, context, preloading, extraParam, adPos);
            Logger.log("ad_log", eventId + " -> setPreload3");
            cachePreload(baseAd, true);
        }
    }

    /**
     * A null ad is ignored. The ad is kept in a field when global preload is off, or saved in
     * AdCacheManager under its adTypeName when it is on. A second load is chained only when
     * useSplashVal and preloadEnabled are both true and the ad is an interstitial or feed ad.
     */
    public final void cachePreload(BaseAd data, boolean useSplashVal) {
        if (data == null) {
            return;
        }
        Logger.log("ad_log", eventId + " -> cachePreload: " + data + ", needSecond: " + useSplashVal);
        AdConfigManager adConfigManager = AdConfigManager.InstanceHolder.instance;
        Logger.log("ad_log", eventId + " -> splitTryAndShow: " + adConfigManager.isPreloadEnabled());
        if (!adConfigManager.isPreloadEnabled()) {
            if (useSplashVal) {
                secondPreloadAd = data;
            } else {
                preloadAd = data;
            }
        } else {
            AdCacheManager.Holder.instance.saveCache(eventId, data, data.adTypeName, true);
        }

        // preloadSecondAd calls back with false, and returning here stops the chain after one
        // extra step.
        if (!useSplashVal) {
            return;
        }
        if (!preloadEnabled) {
            return;
        }
        if (data instanceof InterstitialAd || data instanceof FeedAd) {
            Logger.log("ad_log", eventId + " -> preloadAdData 第一个广告加载成功: " + data + "，开始加载第二个广告");
            preloadSecondAd(data);
        }
    }

    /**
     * In the new system a reward video re-caches the fixed "reward_video_ad_post" key, and any
     * other type starts a PreloadRequest for its cache key. In the old system, sdk 100 ads get no
     * second ad; other ads are passed back through cachePreload with the flag false.
     */
    public final void preloadSecondAd(BaseAd data) {
        if (AdConfigManager.InstanceHolder.instance.isUseSplashTime()) {
            Context splashContext = context;
            if (splashContext == null) {
                splashContext = AppGlobals.appContext;
            }
            if ("reward_video".equals(data.adTypeName)) {
                Context dispatchContext = splashContext;
                boolean fallbackEnabled = !skipPopProbability;
                String eventName = eventId + "_2";

                CoroutineLauncher.launch(EventDispatcher.scope, CoroutineDispatchers.MAIN, new CacheRequest("reward_video_ad_post", eventName, fallbackEnabled, dispatchContext, null), 2);
            } else {
                String placement = CacheMarker.INSTANCE.toCacheKey(data.adTypeName, !needCheckCache);
                HashSet<Integer> limits = new HashSet<>();
                if ("interstitial".equals(data.adTypeName) || "full_screen_interstitial".equals(data.adTypeName)) {
                    // For interstitial and full-screen interstitial ads from sdk 3, the value 3 is
                    // added to the request's limits; all other ads send an empty set.
                    if (data.sdk == 3) {
                        limits.add(3);
                    }
                }
                CoroutineLauncher.launch(EventDispatcher.scope, CoroutineDispatchers.IO, new PreloadRequest(placement, eventId + "_2", new LoadCallbackAdapter(this, data), true, splashContext, limits, null), 2);
            }
        } else if (data != null && data.sdk == 100) {
            Logger.log("ad_cache", "gromore 广告不支持加载第二个插屏/开屏/全屏视频");
        } else {
            AdManager adManager = AdManager.Holder.INSTANCE;
            AdCallback callback = adManager.adCallback;
            if (callback != null) {
                callback.checkForbidden();
                if (!TextUtils.isEmpty(null)) {
                    logAd("AdBridgeLoader", adPos, "当前广告位不能加载第二广告-------");
                    UiThreads.runOnUiThread(new FailureTask(this, null));
                    return;
                }
            }

            // Resubmits the same ad object on a background thread with the second-ad flag false,
            // so it is stored once more without chaining again.
            UiThreads.runInBackground(() -> cachePreload(data, false));
        }
    }

    /**
     * Posts the result, or a null ad with the reason, to the UI thread. It then starts a second
     * preload on the calling thread when a successful ad is an interstitial or feed ad.
     */
    public final void onLoadResult(BaseAd ad, String reason) {
        UiThreads.runOnUiThread(new ShowResultTask(this, ad, reason, 0));

        if (preloadEnabled) {
            if (ad instanceof InterstitialAd || ad instanceof FeedAd) {
                Logger.log("ad_log", eventId + " -> " + "广告加载成功，开始加载第二个广告");
                preloadSecondAd(ad);
            }
        }
    }

    /**
     * Moves to the UI thread because showAd must run on the main thread.
     */
    public final void notifyAdLoaded(BaseAd ad) {
        UiThreads.runOnUiThread(() -> showAd(ad));
    }

    /**
     * Used for every result path, with an empty reason.
     */
    public final void dispatchAd(BaseAd result) {
        onLoadResult(result, "");
    }

    /**
     * The ad must be non-null when the loader is destroyed, since ad.preloaded is read. After
     * destruction a preloaded ad only logs a timeout event and is not shown or destroyed.
     */
    @MainThread
    public final void showAd(BaseAd ad) {
        if (destroyed) {
            if (ad.preloaded) {
                AdManager adManager = AdManager.Holder.INSTANCE;
                adManager.adCallback.logEvent("cache_compare", "show_fail_timeout");
            }
            return;
        }

        AdManager adManager = AdManager.Holder.INSTANCE;
        AdCallback callback = adManager.adCallback;
        if (callback != null) {
            callback.checkForbidden();
            if (!TextUtils.isEmpty(null)) {
                logAd("AdBridgeLoader", adPos, "当前广告位不能加载广告-------");
                AdListener listener = showListener;
                if (listener != null) {
                    listener.onAdClose(ad);
                }
                return;
            }
        }
        // Stored before the type check, so onDestroy destroys it even if no branch shows it.
        currentAd = ad;

        // The instanceof order decides the branch; an ad matching several types takes the first.
        // Each branch sets ready to false just before showing, and a null activity skips the show
        // without any callback.
        if (ad instanceof ViewAd) {
            // View and banner ads need a container; without one the show is logged as failed and
            // ready stays as it was.
            if (adContainer == null) {
                logAd("AdBridgeLoader", "fail show FeedAdData null mAdContainer");
                return;
            }
            ViewAd feedAdData = (ViewAd) ad;
            if (activity != null) {
                logAd("AdBridgeLoader", "show feed ad");
                feedAdData.listener = new FeedClickListener(this);
                ready = false;
                feedAdData.renderView(activity);
            }
        } else if (ad instanceof BannerAd) {
            if (adContainer == null) {
                logAd("AdBridgeLoader", "fail show StreamAdData null mAdContainer");
                return;
            }
            BannerAd streamAdData = (BannerAd) ad;
            if (activity != null) {
                logAd("AdBridgeLoader", "show stream ad");
                streamAdData.listener = new StreamClickListener(this);
                ready = false;
                streamAdData.render();
            }
        } else if (ad instanceof InterstitialAd) {
            InterstitialAd interstitialAdData = (InterstitialAd) ad;
            if (activity != null) {
                logAd("AdBridgeLoader", "show interstitial ad");
                interstitialAdData.listener = new InterstitialShowListener(this);
                ready = false;
                interstitialAdData.showAd(activity);
            }
        } else if (ad instanceof FullScreenAd) {
            FullScreenAd fullScreenVideoAdData = (FullScreenAd) ad;
            if (activity != null) {
                logAd("AdBridgeLoader", "show full_screen_video ad");
                fullScreenVideoAdData.listener = new FullScreenListener(this);
                ready = false;
                fullScreenVideoAdData.showAd(activity);
            }
        } else if (ad instanceof RewardVideoAd2) {
            RewardVideoAd2 rewardVideoAdData = (RewardVideoAd2) ad;
            if (activity != null) {
                logAd("AdBridgeLoader", "show reward_video ad");
                rewardVideoAdData.listener = new RewardShowListener(this);
                ready = false;
                rewardVideoAdData.showAd(activity);
            }
        } else if (ad instanceof FeedAd) {
            FeedAd splashAdData = (FeedAd) ad;
            // Splash-style feed ads need both the container and the activity, and render into the
            // container.
            if (adContainer != null && activity != null) {
                logAd("AdBridgeLoader", "show splash ad");
                splashAdData.listener = new SplashShowListener(this);
                ready = false;
                splashAdData.renderInto(activity, adContainer);
            }
        }
    }

    /**
     * ready is reset before the destroyed check, so a later run is never blocked by a failed load.
     * The listener is called only while the loader is alive.
     */
    public final void onLoadFailed(int code, String msg) {
        ready = true;
        if (destroyed) {
            return;
        }
        AuthCallback listener = loadListener;
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        AdManager adManager = AdManager.Holder.INSTANCE;
        adManager.adCallback.clear();
    }

    /**
     * Each resume with autoRefresh on starts a new load. run's ready check drops it while an ad is
     * still showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (autoRefresh) {
            logAd("AdBridgeLoader", "auto refresh");
            refreshPending = false;
            loadAd();
        }
    }

    /**
     * destroyed is set first so in-flight callbacks see it. Dropping the context, activity,
     * container and listener stops the loader from keeping the screen alive. Only currentAd and
     * backupAd are destroyed here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroyed = true;
        context = null;
        activity = null;
        adContainer = null;
        loadListener = null;
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        if (backupAd != null) {
            backupAd.destroy();
            backupAd = null;
        }
        AdManager adManager = AdManager.Holder.INSTANCE;
        adManager.adCallback.clear();
    }

    /**
     * The "_gm" suffix for sdk 100 wins over "_bidding". For example type "interstitial", channel
     * "p", bidding and prefix "home" give "home_interstitial_show_p_bidding".
     */
    public final void statOnAdShow(BaseAd ad) {
        Logger.log("AdBridgeLoader", "statOnAdShow: sdk = " + ad.sdk + ", platform = " + ad.groupKey);
        String format = "%s_show_%s";
        if (ad.sdk == 100) {
            format = "%s_show_%s_gm";
        } else if (ad.bidding) {
            format = "%s_show_%s_bidding";
        }
        String platform = ChannelNames.resolveChannel(ad.sdk, ad.groupKey);
        String code = String.format(Locale.getDefault(), format, ad.adTypeName, platform);
        code = TextUtils.isEmpty(statPrefix) ? code : statPrefix + "_" + code;
        statEvent(isPlatformBidding(ad) ? statKeyAlt : statKey, code);
    }

    /**
     * sdk 100 takes its channel name from the ad's group, while others take it from sdk. No stat
     * prefix is added. For example a non-bidding "feed" ad on channel "c" with error 40001 gives
     * "feed_c_cache_render_fail_40001".
     */
    public final void statOnRenderFail(BaseAd ad, int errCode) {
        String code = ad.sdk == 100 ? String.format(Locale.getDefault(), "%s_%s_cache_render_fail_%d_gm", ad.adTypeName, ChannelNames.getChannelName(SdkUtils.describeGroup(ad.groupKey)), errCode) : String.format(Locale.getDefault(), ad.bidding ? "%s_%s_cache_render_fail_%d_bidding" : "%s_%s_cache_render_fail_%d", ad.adTypeName, ChannelNames.getChannelName(ad.sdk), errCode);
        statEvent(isPlatformBidding(ad) ? statKeyAlt : statKey, code);
    }

    /**
     * Logged to the fixed "hierarchy" channel rather than a stat key; %d needs cpm to be an
     * integer type. For example prefix "home", type "banner" and cpm 35 give
     * "home_banner_ad_refresh_35".
     */
    public final void statOnAdRefresh(BaseAd ad) {
        String prefix = statPrefix;
        String code = String.format(Locale.getDefault(), "%s_ad_refresh_%d", ad.adTypeName, ad.cpm);
        code = !TextUtils.isEmpty(prefix) ? prefix + "_" + code : code;
        AdManager.Holder.INSTANCE.adCallback.logEvent("hierarchy", code);
    }

    /**
     * Same shape as statOnAdRefresh with "download", for example "banner_ad_download_35" when no
     * prefix is set.
     */
    public final void statOnAdDownload(BaseAd ad) {
        String prefix = statPrefix;
        String code = String.format(Locale.getDefault(), "%s_ad_download_%d", ad.adTypeName, ad.cpm);
        code = !TextUtils.isEmpty(prefix) ? prefix + "_" + code : code;
        AdManager.Holder.INSTANCE.adCallback.logEvent("hierarchy", code);
    }

    /**
     * Builds click codes the same way as statOnAdShow, including the "_gm" over "_bidding" order
     * and the optional prefix.
     */
    public final void statOnAdClick(BaseAd ad) {
        String format = "%s_click_%s";
        if (ad != null) {
            if (ad.sdk == 100) {
                format = "%s_click_%s_gm";
            } else if (ad.bidding) {
                format = "%s_click_%s_bidding";
            }
        }
        // A null ad has nothing to report.
        if (ad == null) {
            return;
        }
        String platform = ChannelNames.resolveChannel(ad.sdk, ad.groupKey);
        String code = String.format(Locale.getDefault(), format, ad.adTypeName, platform);
        code = TextUtils.isEmpty(statPrefix) ? code : statPrefix + "_" + code;
        statEvent(isPlatformBidding(ad) ? statKeyAlt : statKey, code);
    }

    /**
     * Returns false without touching the callback when the global config is missing or disabled.
     * Otherwise it releases and then reloads the shared callback. If inner matching is also on, it
     * posts a -1 failure and returns true, and run stops there.
     */
    public final boolean dropLoadIfMatched() {
        AdManager adManager = AdManager.Holder.INSTANCE;
        AdGlobalConfig config = adManager.adConfig;
        if (!(config != null && config.enabled)) {
            return false;
        }
        adManager.adCallback.release();
        adManager.adCallback.load();

        AdConfigManager adConfigManager = AdConfigManager.InstanceHolder.instance;
        ads.core.AdConfig adConfig = adConfigManager.adConfig;
        if (!(adConfig != null && adConfig.adMatchInner)) {
            return false;
        }
        logAd("AdBridgeLoader", "drop load inner ad cause enable match ad but fail");
        UiThreads.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                onLoadFailed(-1, "");
            }
        });
        return true;
    }

    /**
     * Two loaders are equal when their creation stamps and positions match. Since run may rewrite
     * adPos for premium, equality and hash can change after the loader is stored in a hash-based
     * collection.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdBridgeLoader adBridgeLoader = (AdBridgeLoader) o;

        if (creationStamp != adBridgeLoader.creationStamp) {
            return false;
        }
        return adPos != null ? adPos.equals(adBridgeLoader.adPos) : adBridgeLoader.adPos == null;
    }

    @Override
    public final int hashCode() {
        // Combines the stamp and position hash as 31 * stamp + hash; for example stamp 2345 gives
        // 72695 plus the position's hash, or 72695 alone for a null position.
        int result = (int) creationStamp;
        result = 31 * result + (adPos != null ? adPos.hashCode() : 0);
        return result;
    }
}
