package ad.db

import ad.AdLog
import ads.core.BaseAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import util.ConfigTable
import kotlin.coroutines.Continuation

/**
 * Records that an ad was shown (launched by BaseAd.handleShow in AdShowCoroutine.scope): the ad db
 * row of its network, type and bidding kind counts the show, adds the price of one show (cpm per
 * thousand) to the income of the day and keeps the last cpm.
 */
class AdShowReportJob(private val ad: BaseAd, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdLog.log("ad show record: sdk = ${ad.sdk}, type = ${ad.adTypeName}, cpm = ${ad.cpm}, bidding = ${ad.bidding}", ad.eventId)
        runBlocking { record() }
        return Unit
    }

    private suspend fun record() {
        val dao = AdDbManager.getDatabase().adDao()
        val bidding = if (ad.bidding) 1 else 0
        val date = ConfigTable.formatDate(System.currentTimeMillis())
        val income = ad.cpm / 1000.0
        val row = dao.getAdEntity(ad.sdk, ad.adTypeName, bidding)
        if (row == null) {
            dao.insertAdEntity(AdEntity(0, ad.sdk, ad.adTypeName, bidding, 1, income, ad.cpm, date))
        } else {
            val dayIncome = if (row.dateForDayCumulativeIncome == date) row.dayCumulativeIncome else 0.0
            dao.updateAdEntity(row.copy(showCount = row.showCount + 1, dayCumulativeIncome = dayIncome + income,
                lastCpm = ad.cpm, dateForDayCumulativeIncome = date))
        }
    }
}
