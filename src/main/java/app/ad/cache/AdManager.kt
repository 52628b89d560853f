/*
 * Keeps an in-memory pool of loaded ads per ad type, one list for each of eight type names, with
 * getCache mapping a name to its list. cacheAd adds an ad and, past the configured cacheLimit,
 * evicts the lowest-ranked one. getCachedAd first purges unavailable ads, then returns the
 * top-ranked ad outside the excluded SDKs if it meets a price floor. Additions and deletions are
 * reported through EventDispatcher.
 */
package app.ad.cache

import ad.AdLog
import ads.core.BaseAd
import android.os.SystemClock
import config.AdConfigProvider
import app.report.AdCacheEvent
import app.report.AdDeleteEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 管理每种广告类型的广告缓存对象
 */
internal object AdManager {

    /**
     * Copy-on-write lists let other threads read and iterate while ads are added or removed; each
     * iterator sees a snapshot.
     */
    @JvmField val smallFeedCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val feedCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val rewardVideoCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val fullScreenVideoCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val splashCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val interstitialCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val fullScreenInterstitialCache = CopyOnWriteArrayList<BaseAd>()
    @JvmField val streamCache = CopyOnWriteArrayList<BaseAd>()

    /**
     * Returns -1 both for an empty list and when every ad belongs to an excluded SDK; unlike
     * getCachedAd, it does not purge unavailable ads first.
     */
    fun getTopPrice(adTypeName: String, unavailableSdks: Set<Int>): Int {
        val cache = getCache(adTypeName)
        if (cache.isEmpty()) return -1

        // The highest price (BaseAd orders by cpm ascending).
        return cache
            .filter { it.sdk !in unavailableSdks }
            .sortedDescending()
            .firstOrNull()
            ?.cpm ?: -1
    }

    /**
     * An unknown name throws IllegalArgumentException rather than yielding null.
     */
    fun getCache(adTypeName: String): CopyOnWriteArrayList<BaseAd> {
        return when (adTypeName) {
            "small_feed" -> smallFeedCache
            "feed" -> feedCache
            "reward_video" -> rewardVideoCache
            "full_screen_video_ad" -> fullScreenVideoCache
            "splash" -> splashCache
            "interstitial" -> interstitialCache
            "full_screen_interstitial" -> fullScreenInterstitialCache
            "stream" -> streamCache
            else -> throw IllegalArgumentException("Unknown ad type: $adTypeName")
        }
    }

    /**
     * 根据 [orderedAdTypes] 的 [adTypeName] 顺序获取广告
     * 1. 根据 adTypeName 获取广告缓存
     * 2. 过滤掉平台为 [unavailableSdks] 中的广告
     * 3. 根据广告的 cpm 降序排列
     * 4. 获取平台的 cpm 最大的广告
     */
    fun getAds(
        orderedAdTypes: List<String>,
        unavailableSdks: Set<Int>,
        eventId: String
    ): List<BaseAd?> {
        // The result is positional: entry i answers orderedAdTypes[i] and is null when that type
        // has no suitable ad. A floor of -1 admits any ad with cpm of -1 or more.
        val result = ArrayList<BaseAd?>(orderedAdTypes.size)
        orderedAdTypes.forEach {
            result.add(
                getCachedAd(
                    adTypeName = it,
                    price = -1,
                    unavailableSdks = unavailableSdks,
                    eventId = eventId
                )
            )
        }
        return result
    }

    @JvmStatic
    fun getDefaultTopPrice(adTypeName: String): Int {
        return getTopPrice(adTypeName, emptySet())
    }

    /**
     * 根据 [adTypeName] 获取广告
     * 1. 根据 adTypeName 获取广告缓存
     * 2. 排除掉过期的广告
     * 3. 排除 [unavailableSdks] 中的广告平台
     * 4. 根据广告的 cpm 降序排列
     * 5. 过滤掉低于最低要求限制 [price] 的广告
     */
    fun getCachedAd(
        adTypeName: String,
        price: Int,
        unavailableSdks: Set<Int>,
        eventId: String
    ): BaseAd? {
        val cache = getCache(adTypeName)
        AdLog.log("$adTypeName 当前缓存列表: $cache", eventId)

        // The iterator walks a snapshot, so removing from cache inside the loop does not disturb
        // it.
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val ad = iterator.next()
            if (!ad.isAvailable()) {
                cache.remove(ad)
                AdLog.log("$ad 过期了，从缓存中删除", eventId)
                // Separates a timed-out ad from an otherwise unavailable one: with a cache time of
                // 30, the limit is 30 * 60 * 1000 = 1,800,000 ms of elapsedRealtime after
                // birthTime.
                val isBeyondCacheTime = (SystemClock.elapsedRealtime() - ad.birthTime) > AdConfigProvider.bundle.config.getCacheTime(ad.sdk) * 60 * 1000L
                val reason = if (isBeyondCacheTime) "cache_time" else "expired"
                EventDispatcher.onCacheEvent(AdDeleteEvent(ad, reason))
            }
        }
        if (cache.isEmpty()) {
            return null
        }

        return cache
            .filter { it.sdk !in unavailableSdks }
            .sortedDescending()
            .firstOrNull()
            ?.takeIf {
                // Only the single top ad is tested; if it is below price, null is returned and no
                // other ad is tried.
                it.cpm >= price
            }
    }

    /**
     * 缓存广告
     */
    fun cacheAd(adData: BaseAd, fromSource: String, eventId: String) {
        // A zero or negative limit turns caching off: the ad is neither stored nor reported.
        if (AdConfigProvider.bundle.config.cacheLimit <= 0) {
            AdLog.log("不缓存，当前配置的足底啊缓存个数为 ${AdConfigProvider.bundle.config.cacheLimit}", eventId)
            return
        }
        val cache = getCache(adData.adTypeName)
        // A duplicate, judged by equals, is ignored before any event is sent.
        if (cache.contains(adData)) return

        AdLog.log("缓存一个广告: $adData", eventId)
        EventDispatcher.onCacheEvent(AdCacheEvent(adData, fromSource))
        cache.add(adData)

        AdLog.log("当前缓存数量：${cache.size}, 最大的缓存数量: ${AdConfigProvider.bundle.config.cacheLimit}", eventId)

        // The new ad is added first, so it can itself be evicted; with cacheLimit 3, a fourth ad
        // removes the lowest of the four.
        if (AdConfigProvider.bundle.config.cacheLimit < cache.size) {
            try {
                // Sorting a snapshot leaves the shared list untouched. The evicted ad is the lowest
                // cpm, first in natural order.
                val lessAd = cache.toList().sorted().first()
                cache.remove(lessAd)
                AdLog.log("超过了缓存的最大个数，删除cpm最小的广告: $lessAd", eventId)
                EventDispatcher.onCacheEvent(AdDeleteEvent(lessAd, "max"))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 移除广告
     */
    fun removeAd(adTypeName: String, adData: BaseAd, eventId: String) {
        AdLog.log("从缓存中移除广告, ${adTypeName}, $adData", eventId)
        // Sends no delete event, unlike the expiry and overflow paths.
        getCache(adTypeName).remove(adData)
    }
}
