package ad.db

import ad.AdLog
import ads.core.BaseAd
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Records that an ad was shown (launched by BaseAd.handleShow in AdShowCoroutine.scope). The row it
 * keeps per network and type (show count, day income, last cpm) belongs to the ad db, which is not
 * built yet; until then the show is logged.
 */
class AdShowReportJob(private val ad: BaseAd, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdLog.log("ad show record: sdk = ${ad.sdk}, type = ${ad.adTypeName}, cpm = ${ad.cpm}, bidding = ${ad.bidding}", ad.eventId)
        return Unit
    }
}
