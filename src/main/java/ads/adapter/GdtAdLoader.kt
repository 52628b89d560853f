/*
 * Starts a GDT load for each ad type. Each loader builds the app-side wrapper from param and
 * creates the SDK ad object with a Gdt*Listener that holds both the wrapper and the caller's
 * callback. It then copies param.cpm into the wrapper, stores the SDK object in adHintView and
 * starts the load. The result comes back later through that listener. In bidding, the listener
 * reads the price back from adHintView, so adHintView must be set before loading starts.
 * Full-screen video and unsupported types fail at once with -12345, and interstitials fail the
 * same way unless the context is an Activity.
 */
package ads.adapter

import ad.AdLog
import adsdk.AdManager
import android.app.Activity
import app.ads.FeedAdWrapper
import app.ads.InterstitialAdWrapper
import app.ads.RewardAdWrapper
import app.ads.SplashAdData
import app.auth.AuthCallback
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.managers.GDTAdSdk

/**
 * Loads GDT ads for each ad type.
 */
class GdtAdLoader : AdLoader {

    override fun loadRewardVideo(param: LoadAdParam, listener: AuthCallback) {
        GDTAdSdk.getGDTAdManger()
        AdLog.log("gdt ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}， cpm: ${param.cpm}", param.logTag)

        //创建广告
        val reward = RewardAdWrapper(param)
        val adHolder = RewardVideoAD(param.context, param.adId,
            GdtRewardVideoListener(reward, listener, param)
        )
        // param.cpm is the starting price. A bidding listener overwrites it only when it can read
        // the SDK's ecpm.
        reward.cpm = param.cpm
        // This is set before loadAD, so that onADLoad can cast adHintView back to RewardVideoAD.
        reward.adHintView = adHolder

        //开始加载
        adHolder.loadAD()
    }

    override fun loadSplash(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("gdt ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.isBidding()}， cpm: ${param.cpm}", param.logTag)

        //创建广告
        val splash = SplashAdData(param)
        val adHolder = SplashAD(
            param.context, param.adId,
            GdtSplashListener(splash, listener, param)
        )
        splash.cpm = param.cpm
        // fetchAdOnly loads the splash without showing it. Showing it is left to whoever holds the
        // wrapper.
        splash.adHintView = adHolder

        //开始加载
        adHolder.fetchAdOnly()
    }

    override fun loadFullScreenVideo(param: LoadAdParam, listener: AuthCallback) {
        // No SDK object is created and nothing is reported to AdManager on this path.
        listener.onFailed(-12345, "gdt not support full_screen_video ad")
    }

    override fun loadNativeExpress(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("gdt ${param.adTypeName} try, id = ${param.adId}, idBidding: ${param.isBidding()}， cpm: ${param.cpm}", param.logTag)

        //创建广告
        val feed = FeedAdWrapper(param)
        // adHintView is not set here. GdtNativeExpressListener stores the first returned view in
        // it when the load succeeds.
        feed.cpm = param.cpm
       // The width comes from param.feedWidth, and the height adapts to the content. The load
       // below asks for one ad, and the listener uses only adList[0].
       val adHolder = NativeExpressAD(
            param.context, ADSize(param.feedWidth, ADSize.AUTO_HEIGHT), param.adId,
            GdtNativeExpressListener(feed, listener, param)
        )
        adHolder.setVideoOption(
            VideoOption.Builder().setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build()
        )

        //开始加载
        adHolder.loadAD(1)
    }

    override fun loadUnsupported(param: LoadAdParam, listener: AuthCallback) {
        listener.onFailed(-12345, "暂不支持: ${param.adTypeName}")
    }

    override fun loadInterstitial(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("gdt ${param.adTypeName} try, id = ${param.adId}, idBidding: ${param.isBidding()}， cpm: ${param.cpm}", param.logTag)
        // UnifiedInterstitialAD needs an Activity. Without one, the failure is reported and the
        // method returns before any SDK object exists.
        val activity = param.context as? Activity
        if(activity == null){
            AdLog.log("gdt ${param.adTypeName} load error, id = ${param.adId}, Context must be activity", param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "Context must be activity")
            return
        }

        //创建广告
        val interstitial = InterstitialAdWrapper(param)
        val adHolder = UnifiedInterstitialAD(activity,param.adId,GdtInterstitialListener(interstitial,listener,param))
        adHolder.setVideoOption(
            VideoOption.Builder().setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build()
        )
        interstitial.cpm = param.cpm
        // Only the exact adTypeName "interstitial" uses loadAD. Every other name reaching here
        // loads the full-screen form.
        interstitial.adHintView = adHolder

        //开始加载
        if(param.adTypeName == "interstitial"){
            adHolder.loadAD()
        }else{
            adHolder.loadFullScreenAD()
        }
    }
}
