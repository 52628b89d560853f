package ad.db

import ad.AdLog
import ads.core.BaseAd
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Records that an ad was loaded (launched by AdManager.reportAdData). The load_ad_suc row it
 * keeps belongs to the ad db, which is not
 * built yet; until then the load is logged.
 */
class ReportCoroutine(private val ad: BaseAd, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdLog.log("ad load record: sdk = ${ad.sdk}, type = ${ad.adTypeName}, cpm = ${ad.cpm}, bidding = ${ad.bidding}", ad.eventId)
        return Unit
    }
}
