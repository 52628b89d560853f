/*
 * Handles the Baidu splash load result. On success in a bidding request, it reads the ecpm level
 * from the SplashAd held in adHolder.adHintView and stores it as cpm, then reports the ad and
 * hands it to the callback. On failure it reports code -12345 and forwards the SDK message.
 */
package ads.adapter

import ad.AdLog
import adsdk.AdManager
import app.auth.AuthCallback
import ads.core.FeedAd
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashAdListener

/**
 * Baidu splash load callback; reads the cpm when the request is bidding.
 */
class BaiduSplashListener(
    val adHolder : FeedAd,
    val param : LoadAdParam,
    val listener : AuthCallback
) : SplashAdListener {

    override fun onADLoaded() {
        AdLog.log("bd ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        if(param.isBidding()){
            val bdAd = adHolder.adHintView as? SplashAd
            if(bdAd != null){
                AdLog.log("bd ${param.adTypeName} cpm = ${bdAd.ecpmLevel}", param.logTag)
                var cpm = 0
                try {
                    // The level is a string, so it is parsed as a float, divided by 100 and
                    // truncated: "250" gives 2.5, then 2.
                    cpm = (bdAd.ecpmLevel.toFloat()/100).toInt()
                }catch (e:NumberFormatException){
                    // cpm stays 0 when the level is not a number
                }
                // cpm is written only when adHintView is a SplashAd. Otherwise cpm keeps whatever
                // value it already had.
                adHolder.cpm = cpm
            }
        }
        // The ad is reported before the callback is told, so the report always comes first.
        AdManager.reportAdData(param, adHolder)
        listener.onResult(adHolder)
    }

    override fun onAdFailed(p0: String?) {
        AdLog.log("bd ${param.adTypeName} load failed, id = ${param.adId}, isBidding: ${param.isBidding()}, $p0", param.logTag)
        AdManager.reportFailure(param, -12345)
        // A null message is passed on as an empty string.
        listener.onFailed(-12345, p0 ?: "")

    }
}
