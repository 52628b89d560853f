package preload

import app.concurrent.UiThreads
import com.talrobex.ad.cache.AdCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger

/**
 * Keeps the ad caches filled: an ad type whose cached ad was used (shown) is checked again, and
 * the splash load of the splash-time mode runs once.
 */
object CacheMarker {
    /** The splash load (SplashLoadJob) has not run yet. */
    @JvmField
    @Volatile
    var splashPending = true

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** An ad of this type was used: its cache is checked (and refilled when empty). */
    fun mark(adTypeName: String, tag: String) {
        Logger.log("ad_cache", "$tag: 使用了 $adTypeName, 检查缓存")
        UiThreads.execute { checkCache(adTypeName, tag) }
    }

    /** The key a further ad of this type is loaded under; empty (no load) when the cache check is off. */
    fun toCacheKey(adTypeName: String, skipCheck: Boolean): String = when {
        skipCheck -> ""
        adTypeName == "reward_video" -> "reward_video_ad_post"
        else -> adTypeName
    }

    @JvmStatic
    fun checkCache(adTypeName: String, tag: String) {
        AdCacheManager.Holder.instance.checkCache(tag, adTypeName)
    }
}
