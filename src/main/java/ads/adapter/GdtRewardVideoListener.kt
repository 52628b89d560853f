package ads.adapter

import ad.AdLog
import ad.stat.AdStatReporter
import adsdk.AdManager
import app.auth.AuthCallback
import ads.core.RewardVideoAd2
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * Turns GDT reward video callbacks into calls on the RewardVideoAd2 wrapper and the caller's
 * AuthCallback. onADLoad finishes a successful load: in bidding it reads the price from the
 * RewardVideoAD the loader stored in adHintView, then reports the ad and calls onResult. onError
 * finishes with the SDK code, or -12345 if there is none. After the ad is shown, onADShow,
 * onReward, onADClick, onVideoComplete and onADClose map to handleShow, handleReward, handleClick,
 * reportEnd and handleClose. onADExpose and onVideoCached do nothing, so exposure is counted at
 * onADShow.
 */
class GdtRewardVideoListener(
    val adHolder: RewardVideoAd2,
    val listener: AuthCallback,
    val param : LoadAdParam
) : RewardVideoADListener {

    override fun onADLoad() {
        AdLog.log("gdt ${param.adTypeName} load suc, id: ${param.adId}, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        if(param.isBidding()){
            val rewardAd = adHolder.adHintView as? RewardVideoAD
            if(rewardAd != null){
                AdLog.log("gdt ${param.adTypeName} cpm: ${rewardAd.ecpm}", param.logTag)
                // Integer division truncates: an ecpm of 550 gives 5. A failed cast leaves the cpm
                // the loader copied in.
                adHolder.cpm = rewardAd.ecpm/100
            }
        }

        AdStatReporter.reportAdInfo(adHolder)
        AdManager.reportAdData(param, adHolder)
        listener.onResult(adHolder)
    }

    override fun onError(e: AdError?) {
        AdLog.log("gdt ${param.adTypeName} load error, id = ${param.adId}, errorCode: ${e?.errorCode}, errorMsg: ${e?.errorMsg}, isBidding: ${param.isBidding()}", param.logTag)
        val code = e?.errorCode?: -12345
        AdManager.reportFailure(param, code)
        listener.onFailed(code, e?.errorMsg?: "")
    }

    override fun onVideoCached() {
    }

    override fun onADShow() {
        AdLog.log("gdt ${param.adTypeName} show, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        adHolder.handleShow()
    }

    override fun onADExpose() {
    }

    /**
     * The reward details in p0 are not read. Every reward callback triggers handleReward.
     */
    override fun onReward(p0: MutableMap<String, Any>?) {
        AdLog.log("gdt ${param.adTypeName} reward, isBidding: ${param.isBidding()}, signId: ${adHolder.requestTag}", param.logTag)
        adHolder.handleReward()
    }

    override fun onADClick() {
        AdLog.log("gdt ${param.adTypeName} clicked, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClick()
    }

    override fun onVideoComplete() {
        AdLog.log("gdt ${param.adTypeName} video complete, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.reportEnd()
    }

    override fun onADClose() {
        AdLog.log("gdt ${param.adTypeName} close, isBidding: ${param.isBidding()}", param.logTag)
        adHolder.handleClose()
    }
}
