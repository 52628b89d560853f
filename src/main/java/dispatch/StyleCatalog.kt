package dispatch

import ads.core.BaseAd

/** The new ad system's ad cache by style (ad type), as the show side names it. */
object StyleCatalog {
    fun saveAd(ad: BaseAd, fromSource: String, eventId: String) = app.ad.cache.AdManager.cacheAd(ad, fromSource, eventId)
}
