/*
 * Turns the result of a Baidu native express load into a FeedAdWrapper for the request's
 * AuthCallback. The cpm is computed here because the loader creates no wrapper for this format.
 * Every failure path reports to AdManager before calling onFailed.
 */
package ads.adapter

import ad.AdLog
import adsdk.AdManager
import ads.core.BaseAd
import app.ads.FeedAdWrapper
import app.auth.AuthCallback
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse

/**
 * 百度信息流广告（竞价）
 */
class BaiduNativeExpressListener(private val request: LoadAdParam, private val listener:AuthCallback) : BaiduNativeManager.ExpressAdListener {

    override fun onNativeLoad(list: MutableList<ExpressResponse>?) {

        // A null or empty list counts as a failure, with the fixed code -12345 and the message
        // "result is empty".
        if (list.isNullOrEmpty()) {
            AdLog.log("bd ${request.adTypeName} load suc, but result is empty, id = ${request.adId}, idBidding: ${request.bidding}", request.logTag)
            AdManager.reportFailure(request, -12345)
            listener.onFailed(-12345, "result is empty")
        } else {

            val adData : BaseAd
            var cpm = 0
            // Only the first response is used; any further responses in the list are ignored.
            val firstAd = list[0]
            // Bidding derives cpm from the ad's ecpmLevel, so "2000" / 100 = 20, or 0 if the level
            // cannot be parsed. Otherwise the configured request.cpm is used.
            if (request.bidding) {
                AdLog.log("bd ${request.adTypeName} cpm: ${firstAd.ecpmLevel}", request.logTag)
                cpm = try {
                    (firstAd.ecpmLevel.toFloat() / 100).toInt()
                } catch (ex: NumberFormatException) {
                    0
                }
            } else {
                //非竞价广告
                cpm = request.cpm
            }
            adData = FeedAdWrapper(firstAd, cpm, request)

            AdLog.log("bd ${request.adTypeName} load suc, id = ${request.adId}, idBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)
            AdManager.reportAdData(request, adData)
            listener.onResult(adData)
        }
    }

    override fun onNoAd(code: Int, msg: String?) {
        AdLog.log("bd ${request.adTypeName} onNativeFail, id = ${request.adId}, isBidding: ${request.bidding}, $code, $msg", request.logTag)
        AdManager.reportFailure(request, code)
        listener.onFailed(code, msg.orEmpty())
    }

    override fun onVideoDownloadSuccess() {
        //nothing, for video ad
    }

    override fun onVideoDownloadFailed() {
        //nothing, for video ad
    }

    /**
     * Handled the same way as onNoAd: the SDK code is reported and forwarded, and a null message
     * becomes empty.
     */
    override fun onNativeFail(code: Int, msg: String?) {
        AdLog.log("bd ${request.adTypeName} onNativeFail, id = ${request.adId}, isBidding: ${request.bidding}, $code, $msg", request.logTag)
        AdManager.reportFailure(request, code)
        listener.onFailed(code, msg.orEmpty())
    }

    override fun onLpClosed() {
        //nothing
    }

}
