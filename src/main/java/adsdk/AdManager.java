/*
 * A process-wide singleton that starts vendor ad SDKs lazily from an AdGlobalConfig and relays
 * events to the host's AdCallback. initSdk takes an integer SDK type and records in initStates
 * each type it has started, so most types start only once. adConfig must be set before any call,
 * or initialisation only logs and returns. loadAd and getAppKey start their SDK type on demand
 * before they use it. The static report helpers build event names from LoadAdParam fields and send
 * them through the singleton to adCallback.reportEvent. When enableLog is set, reportAdData
 * instead stores and dispatches the returned ad.
 */
package adsdk;

import android.text.TextUtils;

import ad.db.AdDbManager;
import ad.db.ReportCoroutine;

import app.ads.AdConstants;
import app.ads.AdSdkHelper;
import app.channel.ChannelNames;
import app.concurrent.UiThreads;
import app.report.AdReturnEvent;

import ads.adapter.LoadAdParam;
import ads.core.BaseAd;

import adconfig.AdGlobalConfig;

import app.auth.AuthCallback;

import app.core.AppGlobals;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;

import logging.Logger;

import app.ad.cache.EventDispatcher;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class AdManager {
    /**
     * Starts as the no-op EMPTY, so logEvent and the report helpers drop events until a real
     * callback is assigned.
     */
    public AdCallback adCallback = AdCallback.EMPTY;
    /**
     * Stays null until assigned. While it is null, initSdk only logs, and getPosSize falls back to
     * the screen width.
     */
    public AdGlobalConfig adConfig;
    /**
     * Set only by initSdk(5), and only when the config's appKey is non-empty.
     */
    public String appKey;
    /**
     * Maps an SDK type to true once that type has started; a missing key means it never ran. Only
     * true is ever stored.
     */
    public final ConcurrentHashMap<Integer, Boolean> initStates = new ConcurrentHashMap<>();
    public Listener2 listener = Listener2.DEFAULT;

    public interface Callback {
    }

    /**
     * Holder idiom: INSTANCE is built the first time Holder is touched, and JVM class
     * initialisation guarantees a single instance.
     */
    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs initSdk(5) first, so the key is copied from adConfig on demand. It stays null while the
     * config is null or its appKey is empty.
     */
    public final String getAppKey() {
        initSdk(5);
        return this.appKey;
    }

    /**
     * Returns a new AdConstants.LandingPageHandler on every call.
     */
    public final AdSdkHelper createAdSdkHelper() {
        Object adConstants = AdConstants.INSTANCE;
        return new AdConstants.LandingPageHandler();
    }

    /**
     * With a config, "small_feed" gives smallFeedPosSize, and any other name gives defaultPosSize,
     * including null, because equals is called on the literal. Without a config, it gives the
     * screen width.
     */
    public final int getPosSize(String str) {
        return this.adConfig == null ? AppGlobals.getScreenWidth(AppGlobals.appContext) : "small_feed".equals(str) ? this.adConfig.smallFeedPosSize : this.adConfig.defaultPosSize;
    }

    /**
     * Starts the SDK for the param's sdkType through the singleton before delegating the load. If
     * adConfig is null, init only logs and the load still runs.
     */
    public final void loadAd(LoadAdParam loadAdParam, AuthCallback authCallback) {
        AdConstants adConstants = new AdConstants();
        Holder.INSTANCE.initSdk(loadAdParam.sdkType);
        adConstants.loadAd(loadAdParam, authCallback);
    }

    /**
     * Types: 2 starts GDTAdSdk, 3 builds BDAdConfig, 4 starts KsAdSDK, and 5 stores appKey and
     * calls initTorch. Types 1 and 100 fall through to the UI init, and any other value does
     * nothing. A type already marked true only reaches the final else.
     */
    public final void initSdk(int i) {
        Listener2 listener2 = this.listener;
        if (listener2 != null) {
            this.listener = listener2;
        }
        if (this.adConfig == null) {
            Logger.e("ad_log", "ad_sdk config null");
            return;
        }
        Boolean bool = this.initStates.get(Integer.valueOf(i));
        if (bool == null || !bool.booleanValue()) {
            // Type 1 skips the whole chain, and 100 is the only value that falls out of it without
            // returning. Both reach the uiKey block.
            if (i != 1) {
                if (i == 2) {
                    // An empty gdtAppId leaves type 2 unmarked, so a later call tries again once
                    // the id is set.
                    if (!TextUtils.isEmpty(this.adConfig.gdtAppId)) {
                        Object adConstants = AdConstants.INSTANCE;
                        GDTAdSdk.init(AppGlobals.appContext, this.adConfig.gdtAppId);
                        this.initStates.put(2, true);
                        Objects.requireNonNull(this.listener);
                        return;
                    }
                    return;
                } else if (i == 3) {
                    Object adConstants2 = AdConstants.INSTANCE;
                    // Unlike types 2, 4 and 5, there is no empty-id check here, so type 3 is
                    // marked started whatever bdAppsId holds.
                    MobadsPermissionSettings.setPermissionReadDeviceID(true);
                    MobadsPermissionSettings.setPermissionAppList(true);
                    new BDAdConfig.Builder().setAppName(this.adConfig.appName).setAppsid(this.adConfig.bdAppsId).build(AppGlobals.appContext).init();
                    this.initStates.put(3, true);
                    Objects.requireNonNull(this.listener);
                    return;
                } else if (i == 4) {
                    if (!TextUtils.isEmpty(this.adConfig.ksAppKey)) {
                        Logger.i("ad_log", "init ks sdk" + System.currentTimeMillis());
                        AdConstants adConstants3 = new AdConstants();
                        AdGlobalConfig config = this.adConfig;
                        try {
                            KsAdSDK.init(AppGlobals.appContext, adConstants3.buildSdkConfig(config));
                        } catch (Exception e) {
                            // a failed SDK start is ignored; the SDK is still marked as initialised
                        }
                        this.initStates.put(4, true);
                        Objects.requireNonNull(this.listener);
                        return;
                    }
                    return;
                } else if (i == 5) {
                    if (!TextUtils.isEmpty(this.adConfig.appKey)) {
                        // The key is copied before initTorch runs, and initTorch receives it
                        // together with extraKey and extraValue.
                        this.appKey = this.adConfig.appKey;
                        this.initStates.put(5, true);
                        AdConstants adConstants4 = new AdConstants();
                        adConstants4.initTorch(this.appKey, this.adConfig.extraKey, this.adConfig.extraValue);
                        return;
                    }
                    return;
                } else if (i != 100) {
                    return;
                }
            }
            // Types 1 and 100 are never put in initStates. Each such call posts a fresh UI-thread
            // init whenever uiKey is non-empty.
            if (!TextUtils.isEmpty(this.adConfig.uiKey)) {
                UiThreads.runOnUiThread(() -> initUiSdk(this));
            }
        } else {
            Objects.requireNonNull(this.listener);
        }
    }

    /**
     * Runs on the UI thread. Exceptions are printed and swallowed, so a failed init does not crash
     * that thread.
     */
    private static final void initUiSdk(AdManager adImpl) {
        try {
            new AdConstants().initUi(adImpl.adConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isConfigEnabled() {
        return TextUtils.equals("enable", "enable");
    }

    /**
     * True only while key 4 is absent. It turns false once initSdk(4) runs with a non-empty
     * ksAppKey, even if the KsAdSDK start threw.
     */
    public final boolean isKsNotInitialized() {
        return this.initStates.get(4) == null;
    }

    /**
     * Forwarded unchanged; dropped while adCallback is EMPTY.
     */
    public final void logEvent(String str, String str2) {
        this.adCallback.logEvent(str, str2);
    }

    public final void reportEventWithParams(String str, String str2, Map<String, String> map) {
        this.adCallback.reportEvent(str, str2, map);
    }

    /**
     * Reports only when enableLog is false and sceneName is non-null. sceneName is the category,
     * and logTag goes under ex_ary[event_id]. Example: adTypeName "splash", channel name "abc" and
     * code 3 give "splash_abc_fail_3".
     */
    public static final void reportFailure(LoadAdParam loadAdParam, int i) {
        HashMap<String, String> hashMap;
        if (!loadAdParam.enableLog) {
            ArrayList vendorPrefixes = ChannelNames.VENDOR_PREFIXES;
            if (loadAdParam.sceneName != null) {
                hashMap = new HashMap<>(2);
                hashMap.put("ex_ary[event_id]", loadAdParam.logTag);
                Holder.INSTANCE.reportEventWithParams(loadAdParam.sceneName, String.format(Locale.getDefault(), "%s_%s_fail_%d", loadAdParam.adTypeName, ChannelNames.getChannelName(loadAdParam.sdkType), Integer.valueOf(i)), hashMap);
            }
        }
    }

    /**
     * Has two paths. With enableLog, it null-checks the ad and extraData, stores the ad through
     * ReportCoroutine on the IO scope, and dispatches an AdReturnEvent. Otherwise it reports an
     * "ad_data_temp" event carrying logTag and adPosition.
     */
    public static final void reportAdData(LoadAdParam loadAdParam, BaseAd baseAd) {
        HashMap<String, String> hashMap;
        if (loadAdParam.enableLog) {
            EventDispatcher instance = EventDispatcher.INSTANCE;
            boolean autoRetry = loadAdParam.autoRetry;
            String extraData = loadAdParam.extraData;
            AppGlobals.checkNotNullParameter(baseAd, "adData");
            AppGlobals.checkNotNullParameter(extraData, "tryUniqueId");
            AdDbManager instance2 = AdDbManager.INSTANCE;
            CoroutineLauncher.launch(AdDbManager.INSTANCE.getIoScope(), CoroutineDispatchers.IO, new ReportCoroutine(baseAd, null), 2);
            instance.dispatch(new AdReturnEvent(autoRetry, baseAd, extraData));
            return;
        }
        // Bidding loads report the cpm the ad returned; other loads report the param's configured
        // cpm.
        int cpm = loadAdParam.isBidding() ? baseAd.cpm : loadAdParam.cpm;
        ArrayList vendorPrefixes = ChannelNames.VENDOR_PREFIXES;
        hashMap = new HashMap<>(2);
        hashMap.put("ex_ary[event_id]", loadAdParam.logTag);
        hashMap.put("ex_ary[ad_pos]", loadAdParam.adPosition);
        // autoRetry picks "direct_return" over "cache_return", and bidding drops the group and
        // appends "_bidding". Example: adTypeName "feed", channel "c", group "g1", cpm 50 and
        // autoRetry give "feed_c_g1_50_direct_return". A bidding ad with cpm 80 gives
        // "feed_c_80_direct_return_bidding".
        if (loadAdParam.autoRetry) {
            if (loadAdParam.isBidding()) {
                Holder.INSTANCE.reportEventWithParams("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%d_direct_return_bidding", loadAdParam.adTypeName, ChannelNames.getChannelName(loadAdParam.sdkType), Integer.valueOf(cpm)), hashMap);
            } else {
                Holder.INSTANCE.reportEventWithParams("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%s_%d_direct_return", loadAdParam.adTypeName, ChannelNames.getChannelName(loadAdParam.sdkType), loadAdParam.group, Integer.valueOf(cpm)), hashMap);
            }
        } else if (loadAdParam.isBidding()) {
            Holder.INSTANCE.reportEventWithParams("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%d_cache_return_bidding", loadAdParam.adTypeName, ChannelNames.getChannelName(loadAdParam.sdkType), Integer.valueOf(cpm)), hashMap);
        } else {
            Holder.INSTANCE.reportEventWithParams("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%s_%d_cache_return", loadAdParam.adTypeName, ChannelNames.getChannelName(loadAdParam.sdkType), loadAdParam.group, Integer.valueOf(cpm)), hashMap);
        }
    }
}
