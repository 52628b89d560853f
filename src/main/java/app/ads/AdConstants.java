/*
 * Routes ad load requests to a per-network loader and starts the ad SDKs. loadAd picks a load
 * method from the request's adTypeName. Each load method asks AdManager to initialize the SDK for
 * the request's sdkType code, takes that code's loader from the static adCache, and passes on the
 * request and listener. A loader is created on first use and reused for later requests with the
 * same code. The class also builds the Kuaishou SdkConfig, starts the TT SDK and Torch, and
 * forwards landing-page URL and download handling to LandingpageUtils.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.landingpage.LandingpageUtils;
import com.kwad.sdk.api.SdkConfig;

import java.util.concurrent.ConcurrentHashMap;

import ads.adapter.AdLoader;
import ads.adapter.BaiduAdLoader;
import ads.adapter.CsjAdLoader;
import ads.adapter.GdtAdLoader;
import ads.adapter.KuaishouAdLoader;
import ads.adapter.LoadAdParam;
import ads.adapter.ThirdPartyAdLoader;
import adsdk.AdManager;
import app.auth.AuthCallback;
import app.core.AppGlobals;
import adconfig.AdGlobalConfig;
import adsdk.AdCallbackAdapter;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsInitCallback;
import logging.Logger;

public final class AdConstants {
    public static final AdConstants INSTANCE = new AdConstants();

    /**
     * Static, so every AdConstants instance shares it. It is keyed by sdk code, so codes 1 and 100
     * hold two separate CsjAdLoader objects.
     */
    public static final ConcurrentHashMap<Integer, AdLoader> adCache = new ConcurrentHashMap<>();

    /**
     * Returns the cached loader for the code, or creates, caches and returns a new one. Every
     * shown path returns a loader or throws, so the Nullable result is never null here. Example:
     * the first call with 3 stores a BaiduAdLoader, and a second call with 3 returns that same
     * object.
     */
    @Nullable
    public final AdLoader getAdLoader(int sdk) {
        ConcurrentHashMap<Integer, AdLoader> cache = adCache;
        if (cache.get(sdk) != null) {
            return cache.get(sdk);
        }
        AdLoader loader;
        switch (sdk) {
            case 1:
            case 100:
                loader = new CsjAdLoader();
                break;
            case 3:
                loader = new BaiduAdLoader();
                break;
            case 2:
                loader = new GdtAdLoader();
                break;
            case 4:
                loader = new KuaishouAdLoader();
                break;
            case 5:
                loader = new ThirdPartyAdLoader();
                break;
            default:
                // Unknown codes throw here. The load methods below don't catch this, so it reaches
                // loadAd's caller and the listener's onFailed is not called.
                throw new IllegalArgumentException("unknown sdk: " + sdk);
        }
        cache.put(sdk, loader);
        return loader;
    }

    /**
     * A null adTypeName makes the string switch throw NullPointerException before any listener
     * call.
     */
    public final void loadAd(LoadAdParam param, AuthCallback loadListener) {
        switch (param.adTypeName) {
            case "splash":
                loadSplash(param, loadListener);
                break;
            // Both interstitial names take the same path.
            case "interstitial":
            case "full_screen_interstitial":
                loadInterstitial(param, loadListener);
                break;
            case "full_screen_video_ad":
                loadFullScreenVideo(param, loadListener);
                break;
            // Both feed names load through loadNativeExpress.
            case "feed":
            case "small_feed":
                loadFeed(param, loadListener);
                break;
            case "reward_video":
                loadRewardVideo(param, loadListener);
                break;
            // Repeats the init-then-loader steps inline and calls loadUnsupported on the loader.
            case "stream":
                int sdk = param.sdkType;
                AdManager.Holder.INSTANCE.initSdk(sdk);
                AdLoader loader = getAdLoader(sdk);
                loader.loadUnsupported(param, loadListener);
                break;
            default:
                // An unknown type goes to the listener with code -12345 and a message naming the
                // type; no exception is thrown.
                loadListener.onFailed(-12345, "未知的广告类型: " + param.adTypeName);
                break;
        }
    }

    // 加载开屏广告
    public final void loadSplash(LoadAdParam loadParam, AuthCallback loadListener) {
        // Every load method takes the same three steps: initialize the SDK for the code, get its
        // loader, then hand over the request and the listener. An unknown code still reaches
        // initSdk before getAdLoader throws.
        int sdk = loadParam.sdkType;
        AdManager.Holder.INSTANCE.initSdk(sdk);
        AdLoader loader = getAdLoader(sdk);
        loader.loadSplash(loadParam, loadListener);
    }

    // 加载信息流广告
    public final void loadFeed(LoadAdParam loadParam, AuthCallback loadListener) {
        int sdk = loadParam.sdkType;
        AdManager.Holder.INSTANCE.initSdk(sdk);
        AdLoader loader = getAdLoader(sdk);
        loader.loadNativeExpress(loadParam, loadListener);
    }

    // 加载全屏视频广告
    public final void loadFullScreenVideo(LoadAdParam loadParam, AuthCallback loadListener) {
        int sdk = loadParam.sdkType;
        AdManager.Holder.INSTANCE.initSdk(sdk);
        AdLoader loader = getAdLoader(sdk);
        loader.loadFullScreenVideo(loadParam, loadListener);
    }

    // 加载插屏广告
    public final void loadInterstitial(LoadAdParam loadParam, AuthCallback loadListener) {
        int sdk = loadParam.sdkType;
        AdManager.Holder.INSTANCE.initSdk(sdk);
        AdLoader loader = getAdLoader(sdk);
        loader.loadInterstitial(loadParam, loadListener);
    }

    // 加载激励视频广告
    public final void loadRewardVideo(LoadAdParam loadParam, AuthCallback loadListener) {
        int sdk = loadParam.sdkType;
        AdManager.Holder.INSTANCE.initSdk(sdk);
        AdLoader loader = getAdLoader(sdk);
        loader.loadRewardVideo(loadParam, loadListener);
    }

    /**
     * Builds the Kuaishou config from the global settings. KsCustomControllerImpl answers the
     * SDK's permission questions, and the nested KsInitListener logs the start result; inside this
     * class that nested class shadows the top-level class of the same name.
     */
    public final SdkConfig buildSdkConfig(AdGlobalConfig config) {
        return new SdkConfig.Builder()
                .appId(config.appId)
                .appName(config.appName)
                .showNotification(config.showNotification)
                .debug(config.debugMode)
                .customController(new KsCustomControllerImpl())
                .setInitCallback(new KsInitListener())
                .build();
    }

    /**
     * Starts CSJ/Pangle with GroMore mediation under the app id uiKey; SdkInitCallback marks codes 1
     * and 100 ready when the start succeeds.
     */
    public final void initUi(AdGlobalConfig config) {
        TTAdSdk.init(AppGlobals.context, new TTAdConfig.Builder()
                .appId(config.uiKey)
                .appName(config.appName)
                .useMediation(true)
                .debug(config.debugMode)
                .customController(new SdkCustomController())
                .build());
        // start runs after init. The callback gets an AdCallbackAdapter over the AdManager
        // instance, and SdkInitCallback casts it back to reach initStates.
        TTAdSdk.start(new SdkInitCallback(new AdCallbackAdapter(AdManager.Holder.INSTANCE)));
    }

    /** Logs the result of the Kuaishou start. */
    public static final class KsInitListener implements KsInitCallback {
        @Override
        public void onSuccess() {
            Logger.debug("ad_log", "ks ad init suc");
        }

        @Override
        public void onFail(int code, String msg) {
            Logger.debug("ad_log", "ks ad init fail: " + code + ", " + msg);
        }
    }

    /**
     * Passes the app id and both flags straight to TorchAd with the application context.
     */
    public final void initTorch(String appId, boolean hwEnabled, boolean miEnabled) {
        TorchAd.initSdk(AppGlobals.context, appId, hwEnabled, miEnabled);
    }

    public static final class LandingPageHandler implements AdSdkHelper {

        @Override
        public final boolean handleOverrideUrl(Context context, String url, String reportUrl, String extTag) {
            return LandingpageUtils.overrideUrlHandler(context, url, reportUrl, extTag);
        }

        @Override
        public final void downloadApp(Context ctx, String url, String md5, String appName, String reportUrl) {
            // Adds AdManager's app key as the second argument; the other values pass through in
            // order.
            LandingpageUtils.downloadAction(ctx, AdManager.Holder.INSTANCE.getAppKey(), url, md5, appName, reportUrl);
        }
    }
}
