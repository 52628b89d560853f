/*
 * Relays Baidu express interstitial callbacks into the InterstitialAd holder built by
 * BaiduAdLoader and into the request's AuthCallback. A load success reports the ad to AdManager
 * and then hands it to the callback. No-ad and load failures both send the SDK's code to AdManager
 * and to the callback. Exposure, click and close go to the holder's handlers; the remaining cache,
 * video and landing-page events are only logged.
 */
package ads.adapter

import ad.AdLog
import adsdk.AdManager
import ads.core.InterstitialAd
import app.auth.AuthCallback
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

class BaiduInterstitialListener(private val adData: InterstitialAd, private val request: LoadAdParam, private val listener:AuthCallback) : ExpressInterstitialListener {

    override fun onADLoaded() {
        AdLog.log("bd ${request.adTypeName} load suc, id = ${request.adId}, isBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)

        // For bidding requests, cpm is replaced by ecpmLevel / 100, truncated, so "899" becomes 8
        // and an unparsable level becomes 0. The type check skips the update if adHintView holds
        // another type, leaving param.cpm in place.
        if (request.bidding) {
            val data = adData.adHintView
            if (data is ExpressInterstitialAd) {
                AdLog.log("bd ${request.adTypeName} cpm: ${data.ecpmLevel}", request.logTag)
                adData.cpm = try {
                    (data.ecpmLevel.toFloat() / 100).toInt()
                } catch (ex: NumberFormatException) {
                    0
                }
            }
        }
        // The AdManager report comes before onResult, so the ad is recorded before the caller acts
        // on it.
        AdManager.reportAdData(request, adData)
        listener.onResult(adData)
    }

    /**
     * A failed exposure is only logged: handleShow is not called and no failure reaches the
     * callback.
     */
    override fun onADExposureFailed() {
        AdLog.log("bd ${request.adTypeName} onADExposureFailed, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onADExposed() {
        AdLog.log("bd ${request.adTypeName} show, id = ${request.adId}, isBidding: ${request.bidding}, signId: ${adData.requestTag}", request.logTag)
        adData.handleShow()
    }

    override fun onAdClick() {
        AdLog.log("bd ${request.adTypeName} clicked, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
        adData.handleClick()
    }

    override fun onAdCacheSuccess() {
        AdLog.log("bd ${request.adTypeName} onAdCacheSuccess, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onAdCacheFailed() {
        AdLog.log("bd ${request.adTypeName} onAdCacheFailed, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onAdClose() {
        AdLog.log("bd ${request.adTypeName} close, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
        adData.handleClose()
    }

    override fun onAdFailed(code: Int, msg: String?) {
        AdLog.log("bd ${request.adTypeName} onAdFailed, id = ${request.adId}, isBidding: ${request.bidding}, $code, $msg", request.logTag)
        AdManager.reportFailure(request, code)
        // A null message is passed on as an empty string.
        listener.onFailed(code, msg.orEmpty())
    }

    /**
     * Handled exactly like onAdFailed: the SDK's code goes to AdManager and to the callback.
     */
    override fun onNoAd(code: Int, msg: String?) {
        AdLog.log("bd ${request.adTypeName} onNoAd, id = ${request.adId}, isBidding: ${request.bidding}, $code, $msg", request.logTag)
        AdManager.reportFailure(request, code)
        listener.onFailed(code, msg.orEmpty())
    }

    override fun onVideoDownloadSuccess() {
        AdLog.log("bd ${request.adTypeName} onVideoDownloadSuccess, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onVideoDownloadFailed() {
        AdLog.log("bd ${request.adTypeName} onVideoDownloadFailed, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
    }

    override fun onLpClosed() {
        AdLog.log("bd ${request.adTypeName} onLpClosed, id = ${request.adId}, isBidding: ${request.bidding}", request.logTag)
    }

}
