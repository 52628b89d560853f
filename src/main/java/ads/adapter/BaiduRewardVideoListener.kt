/*
 * Relays Baidu reward video callbacks into the RewardVideoAd2 holder built by BaiduAdLoader and
 * into the request's AuthCallback. Load success reports to AdManager and then hands the holder to
 * the callback. Load failure reports the fixed code -12345 to both. Show, click, close, skip,
 * completion and verification go to the holder's handlers, and video download events are only
 * logged.
 */
package ads.adapter

import ad.AdLog
import adsdk.AdManager
import ads.core.RewardVideoAd2
import app.auth.AuthCallback
import com.baidu.mobads.sdk.api.RewardVideoAd

/**
 * 百度激励视频广告（竞价）
 */
class BaiduRewardVideoListener(
    private val adData: RewardVideoAd2,
    private val request: LoadAdParam,
    private val listener:AuthCallback
) : RewardVideoAd.RewardVideoAdListener {

    override fun onAdClick() {
        AdLog.log("bd ${request.adTypeName} clicked, isBidding: ${request.bidding}", request.logTag)
        adData.handleClick()
    }

    override fun onAdClose(p0: Float) {
        AdLog.log("bd ${request.adTypeName} close, isBidding: ${request.bidding}", request.logTag)
        adData.handleClose()
    }

    override fun onAdFailed(p0: String?) {
        AdLog.log("bd ${request.adTypeName} onAdFailed, id = ${request.adId}, isBidding: ${request.bidding}, $p0", request.logTag)
        // Baidu supplies only a message here, so the fixed code -12345 is used in both the report
        // and the callback; a null message is sent as an empty string.
        AdManager.reportFailure(request, -12345)
        listener.onFailed(-12345, p0.orEmpty())
    }

    override fun onAdLoaded() {
        AdLog.log("bd ${request.adTypeName} onAdLoaded, id = ${request.adId}, isBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)

        // On bidding loads, cpm is ecpmLevel / 100 truncated toward zero, so "1234" gives 12 and a
        // non-numeric level gives 0. Otherwise the loader's param.cpm stays.
        if (request.bidding) {
            val data = adData.adHintView
            if (data is RewardVideoAd) {
                AdLog.log("bd ${request.adTypeName} cpm = ${data.ecpmLevel}", request.logTag)
                adData.cpm = try {
                    (data.ecpmLevel.toFloat() / 100).toInt()
                } catch (ex: NumberFormatException) {
                    0
                }
            }
        }
        AdManager.reportAdData(request, adData)
        listener.onResult(adData)
    }

    override fun playCompletion() {
        AdLog.log("bd ${request.adTypeName} playCompletion, isBidding: ${request.bidding}", request.logTag)
        // End of playback is reported through reportEnd, whether or not the reward was verified.
        adData.reportEnd()
    }

    override fun onAdShow() {
        AdLog.log("bd ${request.adTypeName} show, isBidding: ${request.bidding}", request.logTag)
        adData.handleShow()
    }

    /**
     * The reward is granted only when verification is called back with p0 true.
     */
    override fun onRewardVerify(p0: Boolean) {
        AdLog.log("bd ${request.adTypeName} onRewardVerify, isBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)
        if (p0) {
            adData.handleReward()
        }
    }

    override fun onVideoDownloadSuccess() {
        AdLog.log("bd ${request.adTypeName} onVideoDownloadSuccess, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onVideoDownloadFailed() {
        AdLog.log("bd ${request.adTypeName} onVideoDownloadFailed, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onAdSkip(p0: Float) {
        AdLog.log("bd ${request.adTypeName} onAdSkip, isBidding: ${request.bidding}", request.logTag)
        // A skip goes to handleDismiss rather than to handleClose or reportEnd.
        adData.handleDismiss()
    }
}
