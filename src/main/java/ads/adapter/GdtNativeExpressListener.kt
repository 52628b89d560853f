/*
 * Completes a GDT native express load. Unlike the other GDT listeners, it takes the ad view from
 * the load callback itself and stores the first view in adHolder.adHintView. A null or empty list
 * counts as a failure with code -12345. Otherwise, in bidding, the price is read from that view,
 * then the ad is reported and passed to onResult. Later events (close, exposure, click, render)
 * are forwarded to the wrapper no matter which view the SDK passes.
 */
package ads.adapter

import ad.AdLog
import ad.stat.AdStatReporter
import adsdk.AdManager
import app.auth.AuthCallback
import ads.core.ViewAd
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

/**
 * 广告回调
 */
class GdtNativeExpressListener(
    val adHolder: ViewAd,
    val listener: AuthCallback,
    val param : LoadAdParam
) : NativeExpressAD.NativeExpressADListener {

    override fun onNoAD(e: AdError?) {
        AdLog.log("gdt ${param.adTypeName} load error, id = ${param.adId}, isBidding: ${param.isBidding()}, errorCode = ${e?.errorCode}, errorMsg: ${e?.errorMsg}", param.logTag)
        // A missing error gives code -12345 and an empty message.
        val code = e?.errorCode?: -12345
        AdManager.reportFailure(param, code)
        listener.onFailed(code, e?.errorMsg?: "")
    }

    /**
     * The nativ argument is ignored, so events from any view go to this single wrapper.
     */
    override fun onADClosed(nativ: NativeExpressADView?) {
        AdLog.log("gdt ${param.adTypeName} close, idBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClose()
    }

    override fun onADExposure(nativ: NativeExpressADView?) {
        AdLog.log("gdt ${param.adTypeName} show, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        adHolder.handleShow()
    }

    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
        // A successful callback with no views is turned into a failure, so the caller is never
        // given a wrapper without a view.
        if(adList.isNullOrEmpty()){
            AdLog.log("gdt ${param.adTypeName} load suc but result is empty, id = ${param.adId} isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
            AdManager.reportFailure(param, -12345)
            listener.onFailed(-12345, "result is empty")
        }else{
            AdLog.log("gdt ${param.adTypeName} load suc, id = ${param.adId}, isBidding: ${param.isBidding()}", param.logTag)
            // Only the first view is used, since the loader asks for one ad. It is stored before
            // the price is read and before the reports, so they see it.
            adList[0].let {
                adHolder.adHintView = it
                if(param.isBidding()){
                    AdLog.log("gdt ${param.adTypeName} cpm: ${it.ecpm}", param.logTag)
                    // Integer division truncates, so an ecpm of 899 gives 8. Outside bidding, cpm
                    // keeps param.cpm.
                    adHolder.cpm = it.ecpm/100
                }
            }
            AdStatReporter.reportAdInfo(adHolder)
            AdManager.reportAdData(param, adHolder)
            listener.onResult(adHolder)
        }
    }

    override fun onADClicked(nativ: NativeExpressADView?) {
        AdLog.log("gdt ${param.adTypeName} clicked, idBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClick()
    }

    override fun onADLeftApplication(nativ: NativeExpressADView?) {
    }

    override fun onRenderFail(nativ: NativeExpressADView?) {
        AdLog.log("gdt ${param.adTypeName} render fail, isBidding: ${param.isBidding()}", param.logTag)
        // Render results come after onResult and go only to the wrapper, with code 0 on failure.
        adHolder.reportError(0, "render fail")
    }

    override fun onRenderSuccess(nativ: NativeExpressADView?) {
        AdLog.log("gdt ${param.adTypeName} render suc, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.reportLoaded()
    }
}
