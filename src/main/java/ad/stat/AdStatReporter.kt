package ad.stat

import ad.AdLog
import ads.core.BaseAd

/** Logs what an ad from a network's own SDK (no mediation price) was loaded with. */
object AdStatReporter {
    @JvmStatic
    val instance: AdStatReporter get() = this

    @JvmStatic
    fun reportAdInfo(ad: BaseAd) {
        AdLog.log("ad info: sdk = ${ad.sdk}, type = ${ad.adTypeName}, cpm = ${ad.cpm}, bidding = ${ad.bidding}, id = ${ad.placement}", ad.eventId)
    }
}
