/*
 * Loads full-screen video, interstitial, reward video, splash and feed or native-express ads
 * through a TTAdNative created per call, and turns the SDK callbacks into onResult or onFailed on
 * the caller's AuthCallback. Each load method except loadUnsupported logs the attempt, checks
 * TTAdSdk.isInitSuccess, builds an AdSlot from the LoadAdParam and wraps a loaded ad with
 * param.cpm. When param.isDefaultSdk() is true, the success path reads a price with CpmReflector,
 * dispatches an AdCacheEvent, may replace the wrapper's cpm and sets groupKey through
 * resolveSdkName; otherwise the wrapper goes to AdStatReporter. On success AdManager.reportAdData
 * always runs before listener.onResult, and most failures pass through AdManager.reportFailure
 * before listener.onFailed.
 */
package ads.adapter

import ad.AdLog
import ad.stat.AdStatReporter
import adsdk.AdManager
import app.ads.FeedAdWrapper
import app.ads.FullScreenVideoAdData
import app.ads.InterstitialAdWrapper
import app.ads.RewardAdWrapper
import app.ads.SplashAdData
import app.auth.AuthCallback
import app.report.AdCacheEvent
import ads.core.BaseAd
import config.AdConfigProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import app.ad.cache.EventDispatcher
import cpm.CpmReflector
import util.AdStyleResolver
import util.EcpmReporter

/**
 * 穿山甲广告加载器。
 */
class CsjAdLoader : AdLoader {

    /**
     * Holds the helper that every gromore success path uses to fill the wrapper's groupKey; being
     * private, it is reachable only from this class.
     */
    companion object {
        // 取聚合最优 ecpm 对应的平台名，取不到时返回空串
        private fun resolveSdkName(manager: MediationBaseManager?, adData: BaseAd): String {
            if (manager != null) {
                val bestEcpm = manager.bestEcpm
                if (bestEcpm != null) {
                    // Reporting comes before the sdkName check, so an ecpm with a null sdkName is
                    // still reported once for this load.
                    EcpmReporter.reportEcpm(bestEcpm, adData.eventId)
                    bestEcpm.sdkName?.let { return it }
                } else {
                    AdLog.log("sign: ${adData.uuid} bestEcpm is null", adData.eventId)
                }
            }
            return ""
        }
    }

    /**
     * The method returns before the ad loads. The outcome reaches the listener later from one of
     * the SDK callbacks in the object below, or at once if the SDK is not initialised.
     */
    override fun loadFullScreenVideo(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("${param.platformName()} ${param.adTypeName} try, id = ${param.adId}， cpm: ${param.cpm}", param.logTag)
        // The check runs before createAdNative. This failure skips AdManager.reportFailure, unlike
        // the load errors below, and only the "try" line above is logged.
        if (!TTAdSdk.isInitSuccess()) {
            listener.onFailed(-12348, "no init")
            return
        }
        // A fresh TTAdNative comes from the current param.context on every call; the slot's code
        // id is param.adId.
        TTAdSdk.getAdManager().createAdNative(param.context)
            .loadFullScreenVideoAd(
                AdSlot.Builder()
                    .setCodeId(param.adId)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build(),
                object : TTAdNative.FullScreenVideoAdListener {

                    // A null SDK message becomes an empty string, because AuthCallback.onFailed is
                    // always given non-null text here.
                    override fun onError(code: Int, msg: String?) {
                        AdLog.log("${param.platformName()} ${param.adTypeName} load error, id = ${param.adId}, errorCode = $code, errorMsg: $msg", param.logTag)
                        AdManager.reportFailure(param, code)
                        listener.onFailed(code, msg ?: "")
                    }

                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        // A null ad on the success callback is treated as a load failure with code
                        // -12345. It is both reported to AdManager and passed to the listener.
                        if (ad == null) {
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc but result is null, id = ${param.adId}", param.logTag)
                            AdManager.reportFailure(param, -12345)
                            listener.onFailed(-12345, "result is null")
                            return
                        }
                        val wrapper = FullScreenVideoAdData(ad, param.cpm, param)
                        AdLog.log("${param.platformName()} ${param.adTypeName} load suc, id = ${param.adId}, signId: ${wrapper.requestTag}", param.logTag)
                        // The gromore branch reads a price from the loaded ad itself. The
                        // non-gromore branch keeps param.cpm and only reports the wrapper to
                        // AdStatReporter.
                        if (param.isDefaultSdk()) {
                            val cpmPrice = CpmReflector.reflectCpm(ad)
                            AdLog.log("gromore ${param.adTypeName} reflectCpm = $cpmPrice", param.logTag)
                            // The event carries the reflected price as its own argument,
                            // dispatched before the wrapper's cpm is changed on the next lines.
                            EventDispatcher.instance.dispatch(AdCacheEvent(wrapper, cpmPrice))
                            // Example: param.cpm is 30 and reflectCpm returns 45 with the config
                            // flag on, so wrapper.cpm becomes 45. If reflectCpm returns -1, or the
                            // flag is off, wrapper.cpm stays 30. A price of 0 passes the check.
                            if (AdConfigProvider.bundle.config.ad.enabled && cpmPrice >= 0) {
                                wrapper.cpm = cpmPrice
                            }
                            // groupKey gets the mediation platform name, or "" when the manager or
                            // its best ecpm is missing.
                            wrapper.groupKey = resolveSdkName(ad.mediationManager, wrapper)
                        } else {
                            AdStatReporter.instance.reportAdInfo(wrapper)
                        }
                        // AdManager receives the finished wrapper, with its final cpm and
                        // groupKey, before the caller's listener sees it.
                        AdManager.reportAdData(param, wrapper)
                        listener.onResult(wrapper)
                    }

                    // Both cache callbacks are ignored, so the result is delivered as soon as the
                    // ad loads, not when it is cached.
                    override fun onFullScreenVideoCached() = Unit

                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) = Unit
                }
            )
    }

    /**
     * Follows the same flow as loadFullScreenVideo, with the same loadFullScreenVideoAd call and
     * slot settings. It differs only in wrapping the ad as InterstitialAdWrapper and logging the
     * ad's hashCode.
     */
    override fun loadInterstitial(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("${param.platformName()} ${param.adTypeName} try, id = ${param.adId}， cpm: ${param.cpm}", param.logTag)
        if (!TTAdSdk.isInitSuccess()) {
            listener.onFailed(-12348, "no init")
            return
        }
        TTAdSdk.getAdManager().createAdNative(param.context)
            .loadFullScreenVideoAd(
                AdSlot.Builder()
                    .setCodeId(param.adId)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build(),
                object : TTAdNative.FullScreenVideoAdListener {

                    override fun onError(code: Int, msg: String?) {
                        AdLog.log("${param.platformName()} ${param.adTypeName} load error, id = ${param.adId}, errorCode = $code, errorMsg: $msg", param.logTag)
                        AdManager.reportFailure(param, code)
                        listener.onFailed(code, msg ?: "")
                    }

                    // A null ad fails with -12345. A non-null ad goes through the same gromore and
                    // non-gromore split as the full-screen loader.
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        if (ad == null) {
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc but result is null, id = ${param.adId}", param.logTag)
                            AdManager.reportFailure(param, -12345)
                            listener.onFailed(-12345, "result is null")
                            return
                        }
                        val wrapper = InterstitialAdWrapper(ad, param.cpm, param)
                        AdLog.log("${param.platformName()} ${param.adTypeName} load suc, id = ${param.adId}, signId: ${wrapper.requestTag}, hashCode: ${ad.hashCode()}", param.logTag)
                        if (param.isDefaultSdk()) {
                            val cpmPrice = CpmReflector.reflectCpm(ad)
                            AdLog.log("gromore ${param.adTypeName} reflectCpm = $cpmPrice", param.logTag)
                            EventDispatcher.instance.dispatch(AdCacheEvent(wrapper, cpmPrice))
                            // The reflected price replaces the configured cpm only when the config
                            // flag is on and the price is not negative.
                            if (AdConfigProvider.bundle.config.ad.enabled && cpmPrice >= 0) {
                                wrapper.cpm = cpmPrice
                            }
                            wrapper.groupKey = resolveSdkName(ad.mediationManager, wrapper)
                        } else {
                            AdStatReporter.instance.reportAdInfo(wrapper)
                        }
                        AdManager.reportAdData(param, wrapper)
                        listener.onResult(wrapper)
                    }

                    // Cache notifications are ignored here too; onFullScreenVideoAdLoad alone
                    // drives the listener.
                    override fun onFullScreenVideoCached() = Unit

                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) = Unit
                }
            )
    }

    /**
     * Same flow as the full-screen loader, but it uses loadRewardVideoAd, sets the slot's user id
     * to an empty string and wraps the ad as RewardAdWrapper.
     */
    override fun loadRewardVideo(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("${param.platformName()} ${param.adTypeName} try, id = ${param.adId}， cpm: ${param.cpm}", param.logTag)
        if (!TTAdSdk.isInitSuccess()) {
            listener.onFailed(-12348, "no init")
            return
        }
        TTAdSdk.getAdManager().createAdNative(param.context)
            .loadRewardVideoAd(
                AdSlot.Builder()
                    .setCodeId(param.adId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setUserID("")
                    .setOrientation(1)
                    .build(),
                object : TTAdNative.RewardVideoAdListener {
                    // The SDK error code is passed through unchanged to both
                    // AdManager.reportFailure and the listener.
                    override fun onError(code: Int, msg: String?) {
                        AdLog.log("${param.platformName()} ${param.adTypeName} load error, id = ${param.adId}, errorCode = $code, errorMsg: $msg", param.logTag)
                        AdManager.reportFailure(param, code)
                        listener.onFailed(code, msg ?: "")
                    }

                    // A null reward ad fails with -12345; otherwise the wrapper is priced, grouped
                    // and reported like the other loaders.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        if (ad == null) {
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc but result is null, id = ${param.adId}", param.logTag)
                            AdManager.reportFailure(param, -12345)
                            listener.onFailed(-12345, "result is null")
                            return
                        }
                        val wrapper = RewardAdWrapper(ad, param.cpm, param)
                        AdLog.log("${param.platformName()} ${param.adTypeName} load suc, id = ${param.adId}, signId: ${wrapper.requestTag}", param.logTag)
                        if (param.isDefaultSdk()) {
                            val cpmPrice = CpmReflector.reflectCpm(ad)
                            AdLog.log("gromore ${param.adTypeName} reflectCpm = $cpmPrice", param.logTag)
                            EventDispatcher.instance.dispatch(AdCacheEvent(wrapper, cpmPrice))
                            // Example: a reflected price of 12 with the flag on replaces
                            // param.cpm; a reflected price of -1 leaves it as it is.
                            if (AdConfigProvider.bundle.config.ad.enabled && cpmPrice >= 0) {
                                wrapper.cpm = cpmPrice
                            }
                            wrapper.groupKey = resolveSdkName(ad.mediationManager, wrapper)
                        } else {
                            AdStatReporter.instance.reportAdInfo(wrapper)
                        }
                        AdManager.reportAdData(param, wrapper)
                        listener.onResult(wrapper)
                    }

                    // Cached callbacks are no-ops, so a reward video may reach the caller before
                    // the SDK reports it cached.
                    override fun onRewardVideoCached() = Unit

                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) = Unit
                }
            )
    }

    /**
     * The splash slot sets only the code id and an image size, and 5000 is passed as the final
     * argument of loadSplashAd. The caller gets a result only after the splash renders, not when
     * it loads.
     */
    override fun loadSplash(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("${param.platformName()} ${param.adTypeName} try, id = ${param.adId}， cpm: ${param.cpm}", param.logTag)
        if (!TTAdSdk.isInitSuccess()) {
            listener.onFailed(-12348, "no init")
            return
        }
        TTAdSdk.getAdManager().createAdNative(param.context)
            .loadSplashAd(
                AdSlot.Builder()
                    .setCodeId(param.adId)
                    .setImageAcceptedSize(1080, 1920)
                    .build(),
                object : TTAdNative.CSJSplashAdListener {

                    // Render success, not load success, builds the SplashAdData and runs the
                    // pricing and reporting steps. A null ad here fails with -12345.
                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                        if (ad == null) {
                            AdLog.log("${param.platformName()} ${param.adTypeName} render suc but result is null, id = ${param.adId}", param.logTag)
                            AdManager.reportFailure(param, -12345)
                            listener.onFailed(-12345, "result is null")
                            return
                        }
                        val wrapper = SplashAdData(ad, param.cpm, param)
                        AdLog.log("${param.platformName()} ${param.adTypeName} render suc, id = ${param.adId}, signId: ${wrapper.requestTag}", param.logTag)
                        if (param.isDefaultSdk()) {
                            // The reflected price comes from the CSJSplashAd, and groupKey uses
                            // that ad's mediationManager.
                            val cpmPrice = CpmReflector.reflectCpm(ad)
                            AdLog.log("gromore ${param.adTypeName} reflectCpm = $cpmPrice", param.logTag)
                            EventDispatcher.instance.dispatch(AdCacheEvent(wrapper, cpmPrice))
                            if (AdConfigProvider.bundle.config.ad.enabled && cpmPrice >= 0) {
                                wrapper.cpm = cpmPrice
                            }
                            wrapper.groupKey = resolveSdkName(ad.mediationManager, wrapper)
                        } else {
                            AdStatReporter.instance.reportAdInfo(wrapper)
                        }
                        AdManager.reportAdData(param, wrapper)
                        listener.onResult(wrapper)
                    }

                    // The CSJSplashAd argument is ignored. The error's code and message go to
                    // AdManager and the listener without a null check on the message.
                    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError) {
                        AdLog.log("${param.platformName()} ${param.adTypeName} render fail, id = ${param.adId}, errorCode = ${error.code}, errorMsg: ${error.msg}", param.logTag)
                        AdManager.reportFailure(param, error.code)
                        listener.onFailed(error.code, error.msg)
                    }

                    // Only logs. The listener waits for onSplashRenderSuccess or
                    // onSplashRenderFail, so a splash that loads but never renders produces no
                    // result here.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                        AdLog.log("${param.platformName()} ${param.adTypeName} load suc, id = ${param.adId}", param.logTag)
                    }

                    // A load failure is reported and passed on the same way as a render failure.
                    override fun onSplashLoadFail(error: CSJAdError) {
                        AdLog.log("${param.platformName()} ${param.adTypeName} load error, id = ${param.adId}, errorCode = ${error.code}, errorMsg: ${error.msg}", param.logTag)
                        AdManager.reportFailure(param, error.code)
                        listener.onFailed(error.code, error.msg)
                    }
                },
                5000
            )
    }

    /**
     * A single slot is built for both branches: one ad requested, an express width from
     * AdStyleResolver based on the position size for adTypeName, and -2f as the height argument.
     * The SDK branch then picks the feed API or the native-express API.
     */
    override fun loadNativeExpress(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("${param.platformName()} ${param.adTypeName} try, id = ${param.adId}， cpm: ${param.cpm}", param.logTag)
        if (!TTAdSdk.isInitSuccess()) {
            listener.onFailed(-12348, "no init")
            return
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(param.context)
        val adSlot = AdSlot.Builder()
            .setCodeId(param.adId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(500, 500)
            .setExpressViewAcceptedSize(
                AdStyleResolver.resolve(param.context, AdManager.Holder.INSTANCE.getPosSize(param.adTypeName)),
                -2f
            )
            .build()
        // The gromore path loads a feed ad and always prices and groups it. It never calls
        // AdStatReporter.
        if (param.isDefaultSdk()) {
            adNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    AdLog.log("${param.platformName()} ${param.adTypeName} load error, id = ${param.adId}, errorCode = $code, errorMsg: $msg", param.logTag)
                    AdManager.reportFailure(param, code)
                    listener.onFailed(code, msg ?: "")
                }

                // ads?.apply returns the list itself, so the elvis after it runs only when ads is
                // null. That case calls onFailed without logging or AdManager.reportFailure. An
                // empty list logs, reports -12345 and fails.
                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    ads?.apply {
                        if (isEmpty()) {
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc but result is empty, id = ${param.adId}", param.logTag)
                            AdManager.reportFailure(param, -12345)
                            listener.onFailed(-12345, "返回结果为空，没有广告")
                        } else {
                            // The slot asks for one ad, so only index 0 is used and any further
                            // entries are ignored.
                            val ad = this[0]
                            val adData = FeedAdWrapper(ad, param.cpm, param)
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc, id = ${param.adId}, signId: ${adData.requestTag}", param.logTag)
                            val cpmPrice = CpmReflector.reflectCpm(ad)
                            AdLog.log("gromore ${param.adTypeName} reflectCpm = $cpmPrice", param.logTag)
                            EventDispatcher.instance.dispatch(AdCacheEvent(adData, cpmPrice))
                            // Same price rule as the other loaders: the flag must be on and the
                            // reflected price at least 0 before it replaces param.cpm.
                            if (AdConfigProvider.bundle.config.ad.enabled && cpmPrice >= 0) {
                                adData.cpm = cpmPrice
                            }
                            adData.groupKey = resolveSdkName(ad.mediationManager, adData)
                            AdManager.reportAdData(param, adData)
                            listener.onResult(adData)
                        }
                    } ?: listener.onFailed(-12345, "返回结果为空，没有广告")
                }
            })
        } else {
            // The non-gromore path loads native-express ads and wraps them in the same
            // FeedAdWrapper type. There is no price reflection or groupKey; the wrapper goes to
            // AdStatReporter instead.
            adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, msg: String?) {
                    AdLog.log("${param.platformName()} ${param.adTypeName} load error, id = ${param.adId}, errorCode = $code, errorMsg: $msg", param.logTag)
                    AdManager.reportFailure(param, code)
                    listener.onFailed(code, msg ?: "")
                }

                // Same list handling as the feed callback: a null list only calls onFailed, an
                // empty list reports -12345, and otherwise the first ad is used.
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    ads?.apply {
                        if (isEmpty()) {
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc but result is empty, id = ${param.adId}", param.logTag)
                            AdManager.reportFailure(param, -12345)
                            listener.onFailed(-12345, "返回结果为空，没有广告")
                        } else {
                            val ad = this[0]
                            val adData = FeedAdWrapper(ad, param.cpm, param)
                            AdLog.log("${param.platformName()} ${param.adTypeName} load suc, id = ${param.adId}, signId: ${adData.requestTag}", param.logTag)
                            AdStatReporter.instance.reportAdInfo(adData)
                            AdManager.reportAdData(param, adData)
                            listener.onResult(adData)
                        }
                    } ?: listener.onFailed(-12345, "返回结果为空，没有广告")
                }
            })
        }
    }

    /**
     * Fails at once for ad types this loader does not handle. There is no init check, no log and
     * no AdManager.reportFailure; the message names param.adTypeName.
     */
    override fun loadUnsupported(param: LoadAdParam, listener: AuthCallback) {
        listener.onFailed(-12345, "暂不支持: ${param.adTypeName}")
    }

    /**
     * Gives the platform label used at the start of every log line here: "gromore" when
     * isDefaultSdk() is true, otherwise "tt". As a member extension it can be called within
     * CsjAdLoader's scope.
     */
    fun LoadAdParam.platformName() = if (isDefaultSdk()) "gromore" else "tt"
}
