package ad.db

import ad.AdLog
import ads.core.BaseAd
import app.prefs2.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation

/**
 * Records that an ad was loaded (launched by AdManager.reportAdData): a load_ad_suc row with its
 * network, type, price and bidding kind, numbered by the next row cursor (AdDbManager.counter, kept
 * in prefs shared_key_ad_load_suc_cursor of ad_db_file).
 */
class ReportCoroutine(private val ad: BaseAd, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdLog.log("ad load record: sdk = ${ad.sdk}, type = ${ad.adTypeName}, cpm = ${ad.cpm}, bidding = ${ad.bidding}", ad.eventId)
        runBlocking { record() }
        return Unit
    }

    private suspend fun record() {
        val rowNum = AdDbManager.counter.incrementAndGet()
        Prefs.putInt("shared_key_ad_load_suc_cursor", rowNum, "ad_db_file")
        AdDbManager.getDatabase().adDao().insertLoadAdSuc(AdRequest(0, ad.sdk, ad.adTypeName, ad.cpm, if (ad.bidding) 1 else 0, rowNum))
    }
}
