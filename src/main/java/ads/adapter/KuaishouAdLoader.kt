/*
 * Loads Kuaishou SDK ads in five formats and reports every outcome both to AdManager and to the
 * caller's AuthCallback. Each load method runs the same guards in the same order: the SDK is
 * initialized, adId parses as a Long, that id is positive, and a load manager exists. The first
 * guard that fails reports -12345 and returns. A request that passes builds a KsScene from the id
 * and hands the SDK a per-format listener holding the LoadAdParam and callback. That listener
 * turns SDK errors and empty results into failures; otherwise it prices the first ad, reports it
 * to AdManager, then delivers it.
 */
package ads.adapter

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import ad.AdLog
import adsdk.AdManager
import app.ads.FeedAdWrapper
import app.ads.FullScreenVideoAdData
import app.ads.InterstitialAdWrapper
import app.ads.RewardAdWrapper
import app.ads.SplashAdData
import app.auth.AuthCallback
import util.SizeUtils

/**
 * Stateless loader: everything a request needs travels in LoadAdParam and the per-request listener
 * objects, so one instance can serve any number of loads.
 */
class KuaishouAdLoader : AdLoader {
    /**
     * Rewarded video. The method itself returns nothing; on success the result arrives later
     * through RewardVideoAdLoadListener, and every guard failure is reported synchronously before
     * returning.
     */
    override fun loadRewardVideo(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("ks ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}\uff0c cpm: ${param.cpm}", param.logTag)
        // Checked first, so an uninitialized SDK is reported as such even when the id would also
        // be invalid.
        if (AdManager.Holder.INSTANCE.isKsNotInitialized()) {
            val msg = "ks ${param.adTypeName} load error, id = ${param.adId}, ks sdk isn't init finished"
            AdLog.log(msg, param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks sdk it not init, load ad please wait.")
            return
        }
        // Non-numeric ids such as "abc", or numbers beyond the Long range, throw here. The return
        // inside the catch leaves loadRewardVideo, so id is always a valid Long after this block.
        val id = try {
            param.adId.toLong()
        } catch (ex: NumberFormatException) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id is not a long value: ${param.adId}")
            return
        }
        // Zero and negative ids such as "-5" parse without error but are rejected here with the
        // same -12345 code.
        if (id <= 0) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id error: $id.")
            return
        }
        // Can yield null, so the check below stops loadRewardVideoAd from being called without a
        // manager.
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks loadManager is null")
            return
        }
        // The listener keeps param and listener so the asynchronous callback can price, report and
        // deliver the result without any state in this class.
        loadManager.loadRewardVideoAd(KsScene.Builder(id).build(), RewardVideoAdLoadListener(param, listener))
    }

    /**
     * Same guard sequence as loadRewardVideo; only the SDK call and listener type differ.
     */
    override fun loadSplash(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("ks ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}\uff0c cpm: ${param.cpm}", param.logTag)
        if (AdManager.Holder.INSTANCE.isKsNotInitialized()) {
            val msg = "ks ${param.adTypeName} load error, id = ${param.adId}, ks sdk isn't init finished"
            AdLog.log(msg, param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks sdk it not init, load ad please wait.")
            return
        }
        val id = try {
            param.adId.toLong()
        } catch (ex: NumberFormatException) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id is not a long value: ${param.adId}")
            return
        }
        if (id <= 0) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id error: $id.")
            return
        }
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks loadManager is null")
            return
        }
        // Splash results come back as a single nullable ad rather than a list; see
        // SplashScreenAdLoadListener.
        loadManager.loadSplashScreenAd(KsScene.Builder(id).build(), SplashScreenAdLoadListener(param, listener))
    }

    /**
     * Full-screen video, with the same guards; the returned list is handled by
     * FullScreenVideoAdLoadListener.
     */
    override fun loadFullScreenVideo(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("ks ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}\uff0c cpm: ${param.cpm}", param.logTag)
        if (AdManager.Holder.INSTANCE.isKsNotInitialized()) {
            val msg = "ks ${param.adTypeName} load error, id = ${param.adId}, ks sdk isn't init finished"
            AdLog.log(msg, param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks sdk it not init, load ad please wait.")
            return
        }
        val id = try {
            param.adId.toLong()
        } catch (ex: NumberFormatException) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id is not a long value: ${param.adId}")
            return
        }
        if (id <= 0) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id error: $id.")
            return
        }
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks loadManager is null")
            return
        }
        loadManager.loadFullScreenVideoAd(KsScene.Builder(id).build(), FullScreenVideoAdLoadListener(param, listener))
    }

    /**
     * Feed ads. This is the only method that reads param.feedWidth, converting it through
     * SizeUtils.toWidth into the scene width.
     */
    override fun loadNativeExpress(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("ks ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}\uff0c cpm: ${param.cpm}", param.logTag)
        if (AdManager.Holder.INSTANCE.isKsNotInitialized()) {
            val msg = "ks ${param.adTypeName} load error, id = ${param.adId}, ks sdk isn't init finished"
            AdLog.log(msg, param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks sdk it not init, load ad please wait.")
            return
        }
        val id = try {
            param.adId.toLong()
        } catch (ex: NumberFormatException) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id is not a long value: ${param.adId}")
            return
        }
        if (id <= 0) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id error: $id.")
            return
        }
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks loadManager is null")
            return
        }
        // adNum(1) requests one ad, which matches FeedAdLoadListener using only the first element
        // of the returned list.
        loadManager.loadConfigFeedAd(KsScene.Builder(id).adNum(1).width(SizeUtils.toWidth(param.feedWidth)).build(), FeedAdLoadListener(param, listener))
    }

    /**
     * Fails immediately with -12345 and the ad type name. Unlike the load methods, it neither logs
     * nor calls AdManager.reportFailure.
     */
    override fun loadUnsupported(param: LoadAdParam, listener: AuthCallback) {
        listener.onFailed(-12345, "\u6682\u4e0d\u652f\u6301: ${param.adTypeName}")
    }

    /**
     * Interstitial ads, with the same four guards in the same order as the other load methods.
     */
    override fun loadInterstitial(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("ks ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}\uff0c cpm: ${param.cpm}", param.logTag)
        if (AdManager.Holder.INSTANCE.isKsNotInitialized()) {
            val msg = "ks ${param.adTypeName} load error, id = ${param.adId}, ks sdk isn't init finished"
            AdLog.log(msg, param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks sdk it not init, load ad please wait.")
            return
        }
        val id = try {
            param.adId.toLong()
        } catch (ex: NumberFormatException) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id is not a long value: ${param.adId}")
            return
        }
        if (id <= 0) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "id error: $id.")
            return
        }
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "ks loadManager is null")
            return
        }
        // Results are handled by InterstitialAdLoadListener, which follows the same pricing and
        // reporting steps as the other listeners.
        loadManager.loadInterstitialAd(KsScene.Builder(id).build(), InterstitialAdLoadListener(param, listener))
    }

    /**
     * Receives the callbacks for one rewarded-video request. onError and onRewardVideoAdLoad each
     * end in exactly one call on listener: onFailed or onResult.
     */
    class RewardVideoAdLoadListener(private val param: LoadAdParam, private val listener: AuthCallback) : KsLoadManager.RewardVideoAdListener {
        override fun onError(code: Int, msg: String?) {
            val error = "ks ${param.adTypeName} load error, id = ${param.adId}, isBidding: ${param.isBidding()}, $code, $msg"
            AdLog.log(error, param.logTag)
            // The SDK's own error code goes unchanged to both AdManager and the callback, unlike
            // the guard failures, which use -12345. A null message is passed on as an empty
            // string.
            AdManager.reportFailure(param, code)
            listener.onFailed(code, msg ?: "")
        }

        override fun onRewardVideoResult(videos: MutableList<KsRewardVideoAd>?) {
        }

        override fun onRewardVideoAdLoad(videos: MutableList<KsRewardVideoAd>?) {
            // A success callback with a null or empty list is turned into a failure, so the caller
            // never receives a wrapper around no ad.
            if (videos.isNullOrEmpty()) {
                val msg = "ks ${param.adTypeName} load suc, but result is empty, id = ${param.adId}, isBidding: ${param.isBidding()}"
                AdLog.log(msg, param.logTag)
                AdManager.reportFailure(param, -12345)
                listener.onFailed(-12345, "result is empty")
                return
            }
            // Only the first ad is used; any further ads in the list are dropped.
            val video = videos.first()
            // Bidding requests take their price from the ad's ecpm scaled down by 100, so 1500
            // becomes 15. Fixed-price requests use the preset param.cpm, and the ad's ecpm is
            // neither logged nor used.
            val price = if (param.isBidding()) {
                AdLog.log("ks ${param.adTypeName} ecpm = ${video.ecpm}", param.logTag)
                video.ecpm  / 100
            } else {
                param.cpm
            }
            val result = RewardAdWrapper(video, price, param)
            AdLog.log("ks ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${result.requestTag}", param.logTag)
            // The ad is reported to AdManager before the callback receives it.
            AdManager.reportAdData(param, result)
            listener.onResult(result)
        }
    }

    /**
     * Splash variant: the SDK delivers one nullable ad instead of a list, so the empty-result
     * check becomes a null check.
     */
    class SplashScreenAdLoadListener(private val param: LoadAdParam, private val listener: AuthCallback) : KsLoadManager.SplashScreenAdListener {
        override fun onRequestResult(code: Int) {
        }

        override fun onError(code: Int, msg: String?) {
            val error = "ks ${param.adTypeName} load error, id = ${param.adId}, isBidding: ${param.isBidding()}, $code, $msg"
            AdLog.log(error, param.logTag)
            AdManager.reportFailure(param, code)
            listener.onFailed(code, msg ?: "")
        }

        override fun onSplashScreenAdLoad(splash: KsSplashScreenAd?) {
            if (splash == null) {
                val msg = "ks ${param.adTypeName} load suc, but result is null, id = ${param.adId}, isBidding: ${param.isBidding()}"
                AdLog.log(msg, param.logTag)
                AdManager.reportFailure(param, -12345)
                listener.onFailed(-12345, "result is null")
                return
            }
            // Same pricing rule as rewarded video: ecpm divided by 100 when bidding, param.cpm
            // otherwise.
            val price = if (param.isBidding()) {
                AdLog.log("ks ${param.adTypeName} ecpm = ${splash.ecpm}", param.logTag)
                splash.ecpm  / 100
            } else {
                param.cpm
            }
            val result = SplashAdData(splash, price, param)
            AdLog.log("ks ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${result.requestTag}", param.logTag)
            // Reported first, then handed to the callback, in the same order as the other
            // listeners.
            AdManager.reportAdData(param, result)
            listener.onResult(result)
        }
    }

    /**
     * Mirrors RewardVideoAdLoadListener for full-screen video, wrapping the first ad in
     * FullScreenVideoAdData.
     */
    class FullScreenVideoAdLoadListener(private val param: LoadAdParam, private val listener: AuthCallback) : KsLoadManager.FullScreenVideoAdListener {
        override fun onError(code: Int, msg: String?) {
            val error = "ks ${param.adTypeName} load error, id = ${param.adId}, isBidding: ${param.isBidding()}, $code, $msg"
            AdLog.log(error, param.logTag)
            AdManager.reportFailure(param, code)
            listener.onFailed(code, msg ?: "")
        }

        override fun onFullScreenVideoResult(videos: MutableList<KsFullScreenVideoAd>?) {
        }

        override fun onFullScreenVideoAdLoad(videos: MutableList<KsFullScreenVideoAd>?) {
            // A null or empty list fails with -12345, as in the rewarded-video listener.
            if (videos.isNullOrEmpty()) {
                val msg = "ks ${param.adTypeName} load suc, but result is empty, id = ${param.adId}, isBidding: ${param.isBidding()}"
                AdLog.log(msg, param.logTag)
                AdManager.reportFailure(param, -12345)
                listener.onFailed(-12345, "result is empty")
                return
            }
            val video = videos.first()
            // A bidding ecpm of 800 gives a price of 8; a non-bidding request keeps param.cpm
            // whatever the ad reports.
            val price = if (param.isBidding()) {
                AdLog.log("ks ${param.adTypeName} ecpm = ${video.ecpm}", param.logTag)
                video.ecpm  / 100
            } else {
                param.cpm
            }
            val result = FullScreenVideoAdData(video, price, param)
            AdLog.log("ks ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${result.requestTag}", param.logTag)
            AdManager.reportAdData(param, result)
            listener.onResult(result)
        }
    }

    /**
     * Feed listener. Because the request asked for a single ad, the first element is the one
     * wrapped in FeedAdWrapper.
     */
    class FeedAdLoadListener(private val param: LoadAdParam, private val listener: AuthCallback) : KsLoadManager.FeedAdListener {
        override fun onError(code: Int, msg: String?) {
            val error = "ks ${param.adTypeName} load error, id = ${param.adId}, isBidding: ${param.isBidding()}, $code, $msg"
            AdLog.log(error, param.logTag)
            AdManager.reportFailure(param, code)
            listener.onFailed(code, msg ?: "")
        }

        override fun onFeedAdLoad(videos: MutableList<KsFeedAd>?) {
            if (videos.isNullOrEmpty()) {
                val msg = "ks ${param.adTypeName} load suc, but result is empty, id = ${param.adId}, isBidding: ${param.isBidding()}"
                AdLog.log(msg, param.logTag)
                AdManager.reportFailure(param, -12345)
                listener.onFailed(-12345, "result is empty")
                return
            }
            val video = videos.first()
            // Pricing follows the shared rule: ecpm divided by 100 for bidding, otherwise the
            // configured cpm.
            val price = if (param.isBidding()) {
                AdLog.log("ks ${param.adTypeName} ecpm = ${video.ecpm}", param.logTag)
                video.ecpm  / 100
            } else {
                param.cpm
            }
            val result = FeedAdWrapper(video, price, param)
            AdLog.log("ks ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${result.requestTag}", param.logTag)
            AdManager.reportAdData(param, result)
            listener.onResult(result)
        }
    }

    /**
     * Interstitial listener, with the same sequence as the others: empty-result check, first ad,
     * pricing, report, then deliver.
     */
    class InterstitialAdLoadListener(private val param: LoadAdParam, private val listener: AuthCallback) : KsLoadManager.InterstitialAdListener {
        override fun onRequestResult(code: Int) {
        }

        override fun onError(code: Int, msg: String?) {
            val error = "ks ${param.adTypeName} load error, id = ${param.adId}, isBidding: ${param.isBidding()}, $code, $msg"
            AdLog.log(error, param.logTag)
            AdManager.reportFailure(param, code)
            listener.onFailed(code, msg ?: "")
        }

        override fun onInterstitialAdLoad(videos: MutableList<KsInterstitialAd>?) {
            if (videos.isNullOrEmpty()) {
                val msg = "ks ${param.adTypeName} load suc, but result is empty, id = ${param.adId}, isBidding: ${param.isBidding()}"
                AdLog.log(msg, param.logTag)
                AdManager.reportFailure(param, -12345)
                listener.onFailed(-12345, "result is empty")
                return
            }
            val video = videos.first()
            // The bidding price again comes from ecpm divided by 100; param.cpm covers the
            // fixed-price case.
            val price = if (param.isBidding()) {
                AdLog.log("ks ${param.adTypeName} ecpm = ${video.ecpm}", param.logTag)
                video.ecpm  / 100
            } else {
                param.cpm
            }
            val result = InterstitialAdWrapper(video, price, param)
            AdLog.log("ks ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${result.requestTag}", param.logTag)
            // The wrapped ad is recorded with AdManager before listener.onResult is called.
            AdManager.reportAdData(param, result)
            listener.onResult(result)
        }
    }
}
