/*
 * Finishes a GDT splash fetch and forwards its later events to the FeedAd wrapper. onADLoaded is
 * the success path: in bidding it reads the price from the SplashAD stored by the loader, passes
 * the SDK's total to updateProgress, reports, and then calls onResult. onNoAD fails with the SDK
 * code, or -12345 if there is none. Click, exposure and dismissal go only to the wrapper; tick and
 * present are ignored.
 */
package ads.adapter

import ad.AdLog
import ad.stat.AdStatReporter
import adsdk.AdManager
import app.auth.AuthCallback
import ads.core.FeedAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * GDT splash callback.
 */
class GdtSplashListener(
    val adHolder : FeedAd,
    val listener : AuthCallback,
    val param : LoadAdParam
) : SplashADListener {

    override fun onNoAD(e: AdError?) {
        AdLog.log("gdt ${param.adTypeName} load error, id = ${param.adId}, errorCode: ${e?.errorCode}, errorMsg: ${e?.errorMsg}, isBidding: ${param.isBidding()}", param.logTag)
        val code = e?.errorCode?: -12345
        AdManager.reportFailure(param, code)
        listener.onFailed(code, e?.errorMsg?: "")
    }

    override fun onADClicked() {
        AdLog.log("gdt ${param.adTypeName} clicked, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClick()
    }

    override fun onADTick(ms: Long) {
    }

    override fun onADPresent() {
    }

    override fun onADExposure() {
        AdLog.log("gdt ${param.adTypeName} show, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        adHolder.handleShow()
    }

    override fun onADDismissed() {
        AdLog.log("gdt ${param.adTypeName} skip, isBidding: ${param.isBidding()}", param.logTag)
        // A dismissal is passed to the wrapper as reportStart.
        adHolder.reportStart()
    }

    override fun onADLoaded(total: Long) {
        AdLog.log("gdt ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        if(param.isBidding()){
            val gdtAd = adHolder.adHintView as? SplashAD
            if(gdtAd != null){
                AdLog.log("gdt ${param.adTypeName} cpm: ${gdtAd.ecpm}", param.logTag)
                // Integer division truncates: an ecpm of 1999 gives 19.
                adHolder.cpm = gdtAd.ecpm/100
            }
        }
        // total is handed over before the reports and onResult, so the wrapper already holds it
        // when the caller receives it.
        adHolder.updateProgress(total)
        AdStatReporter.reportAdInfo(adHolder)
        AdManager.reportAdData(param, adHolder)
        listener.onResult(adHolder)
    }
}
