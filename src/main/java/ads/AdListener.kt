/*
 * Defines a callback type for ad lifecycle events, each receiving the BaseAd involved; every
 * method is an open no-op, so subclasses override only the events they care about.
 */
package ads

import ads.core.BaseAd

open class AdListener {

    open fun onAdFailed(adData: BaseAd, code: Int, errorMsg: String) {}

    open fun onAdRequest(adData: BaseAd) {}

    open fun onAdLoaded(adData: BaseAd) {}

    open fun onAdImpression(adData: BaseAd) {}

    open fun onAdClick(adData: BaseAd) {}

    open fun onAdClose(adData: BaseAd) {}

    open fun onAdReward(adData: BaseAd) {}

    open fun onAdShow(adData: BaseAd) {}

    open fun onAdExpire(adData: BaseAd) {}

    open fun onAdEnd(adData: BaseAd) {}

    companion object {
        @JvmField
        val EMPTY = object : AdListener() {
            override fun onAdLoaded(adData: BaseAd) {
            }

            override fun onAdClose(adData: BaseAd) {
            }
        }
    }
}
