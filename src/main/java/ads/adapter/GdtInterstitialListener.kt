/*
 * Turns GDT unified interstitial callbacks into calls on the wrapper and the caller's callback,
 * for both interstitial and full-screen loads. onADReceive ends the load successfully: in bidding
 * it reads the price from the UnifiedInterstitialAD stored by the loader, then reports and calls
 * onResult. onNoAD ends the load with a failure. Render, click, exposure and close callbacks come
 * later and go only to the wrapper's report and handle methods, not to the callback.
 */
package ads.adapter

import ad.AdLog
import ad.stat.AdStatReporter
import adsdk.AdManager
import app.auth.AuthCallback
import ads.core.InterstitialAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
 *
 * 插屏 和 全屏
 */
class GdtInterstitialListener(
    val adHolder: InterstitialAd,
    val listener: AuthCallback,
    val param : LoadAdParam
) : UnifiedInterstitialADListener {

    override fun onADReceive() {
        AdLog.log("gdt ${param.adTypeName} load suc, id = ${param.adId}, idBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        if(param.isBidding()){
            val gdtAd =adHolder.adHintView as? UnifiedInterstitialAD
            if(gdtAd != null){
                AdLog.log("gdt ${param.adTypeName} cpm: ${gdtAd.ecpm}", param.logTag)
                // Integer division truncates: an ecpm of 1234 gives a cpm of 12. If the cast
                // fails, cpm keeps the value the loader copied in.
                adHolder.cpm = gdtAd.ecpm/100
            }
        }
        AdStatReporter.reportAdInfo(adHolder)
        AdManager.reportAdData(param, adHolder)
        listener.onResult(adHolder)
    }

    override fun onVideoCached() {
    }

    override fun onNoAD(e: AdError?) {
        AdLog.log("gdt ${param.adTypeName} load error. id = ${param.adId}, errorCode: ${e?.errorCode}, errorMsg: ${e?.errorMsg}, isBidding: ${param.isBidding()}", param.logTag)
        // A null error falls back to code -12345 and an empty message.
        val code = e?.errorCode?: -12345
        AdManager.reportFailure(param, code)
        listener.onFailed(code, e?.errorMsg?: "")
    }

    override fun onRenderFail() {
        AdLog.log("gdt ${param.adTypeName} render fail, isBidding: ${param.isBidding()}", param.logTag)
        // A render failure does not reach the callback, which has already been given the ad. Only
        // the wrapper hears of it, with code 0.
        adHolder.reportError(0, "render fail")
    }

    override fun onRenderSuccess() {
        AdLog.log("gdt ${param.adTypeName} render suc, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.reportLoaded()
    }

    override fun onADOpened() {

    }

    override fun onADClicked() {
        AdLog.log("gdt ${param.adTypeName} clicked, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClick()
    }

    override fun onADExposure() {
        AdLog.log("gdt ${param.adTypeName} show, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        adHolder.handleShow()
    }

    override fun onADLeftApplication() {
    }

    override fun onADClosed() {
        AdLog.log("gdt ${param.adTypeName} close, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClose()
    }
}
