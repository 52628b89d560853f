/*
 * Relays Baidu full-screen video callbacks into the FullScreenAd holder created by BaiduAdLoader
 * and into the request's AuthCallback. Load success and failure are reported to AdManager before
 * the AuthCallback hears of them. Playback events such as show, click, skip, close and completion
 * map onto the holder's handle and report methods.
 */
package ads.adapter

import ad.AdLog
import adsdk.AdManager
import ads.core.FullScreenAd
import app.auth.AuthCallback
import com.baidu.mobads.sdk.api.FullScreenVideoAd

/**
 * 百度全屏广告（竞价）
 */
class BaiduFullScreenListener(
    private val adData: FullScreenAd,
    private val request: LoadAdParam,
    private val listener:AuthCallback
) : FullScreenVideoAd.FullScreenVideoAdListener {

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
        // The SDK gives only a message, so the fixed code -12345 is used for both the AdManager
        // report and the callback; a null message becomes an empty string.
        AdManager.reportFailure(request, -12345)
        listener.onFailed(-12345, p0.orEmpty())
    }

    override fun onAdLoaded() {
        AdLog.log("bd ${request.adTypeName} load suc, id = ${request.adId}, isBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)

        // On bidding loads, cpm becomes ecpmLevel divided by 100 and truncated, so "1550" gives 15
        // and a non-numeric level gives 0. Non-bidding loads keep the param.cpm set by the loader.
        if (request.bidding) {
            val data = adData.adHintView
            if (data is FullScreenVideoAd) {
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

    override fun onAdShow() {
        AdLog.log("bd ${request.adTypeName} show, isBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)
        adData.handleShow()
    }

    override fun onAdSkip(p0: Float) {
        AdLog.log("bd ${request.adTypeName} onAdSkip, isBidding: ${request.bidding}", request.logTag)
        // A skip is passed on as handleDismiss, separate from the handleClose used by onAdClose.
        adData.handleDismiss()
    }

    override fun playCompletion() {
        AdLog.log("bd ${request.adTypeName} playCompletion, isBidding: ${request.bidding}", request.logTag)
        adData.reportEnd()
    }

    override fun onVideoDownloadSuccess() {
        AdLog.log("bd ${request.adTypeName} onVideoDownloadSuccess, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onVideoDownloadFailed() {
        AdLog.log("bd ${request.adTypeName} onVideoDownloadFailed, isBidding: ${request.bidding}", request.logTag)
    }
}
