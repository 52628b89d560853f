package com.talrobex.newad

import ads.core.AdConfigManager
import ads.core.BaseAd
import android.content.Context
import app.ad.cache.AdManager
import com.talrobex.ad.cache.AdCacheManager
import config.AdConfigProvider
import config.AdPosRepository

/**
 * Ads of the new ad system's positions: the best cached ad among a position's styles
 * (app.ad.cache.AdManager), else a load through the ad engine (AdCacheManager).
 */
object NewAdCache {

    /** False when the pop check is on and the position's pop probability does not allow an ad. */
    fun popAllowed(pos: String, popCheck: Boolean): Boolean {
        val config = AdConfigManager.InstanceHolder.instance.getAdPosition(pos)
        return !popCheck || config == null || config.isPopAllowed
    }

    fun styles(pos: String): List<String> =
        AdConfigProvider.repository.getAdPosData(pos)?.adTypeNames?.filter { it in AdPosRepository.AD_TYPES }.orEmpty()

    /** Takes the best cached ad of the position out of the cache. */
    fun take(pos: String, eventId: String, excludedSdks: Set<Int>): BaseAd? {
        val ad = AdManager.getAds(styles(pos), excludedSdks, eventId).filterNotNull().maxOrNull() ?: return null
        AdManager.removeAd(ad.adTypeName, ad, eventId)
        ad.eventId = eventId
        ad.adPos = pos
        return ad
    }

    /** Loads an ad for the position through the engine (blocking; not on the main thread). */
    fun load(pos: String, eventId: String, context: Context?, excludedSdks: Set<Int>): BaseAd? {
        val styles = styles(pos)
        if (styles.isEmpty()) return null
        val filter = if (excludedSdks.isEmpty()) null else object : AdCacheManager.AdFilter(null) {
            override fun acceptsSdk(sdk: Int): Boolean = sdk !in excludedSdks
        }
        val config = AdConfigManager.InstanceHolder.instance.getAdPosition(pos)
        val cacheManager = AdCacheManager.Holder.instance
        return if (config != null) cacheManager.getAdSyncPrimary(eventId, filter, config, context, false, null, pos)
        else cacheManager.getAdSyncSecondary(eventId, filter, styles[0], context, null, pos)
    }
}
