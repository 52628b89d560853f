package preload

import com.talrobex.ad.cache.AdCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads splash ads into the cache in the background (splash-time mode, once per start). */
class SplashLoadJob(private val tag: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdCacheManager.Holder.instance.cacheAd2(tag, null, "splash")
        return Unit
    }
}
