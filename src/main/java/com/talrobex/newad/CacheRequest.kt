package com.talrobex.newad

import android.content.Context
import app.ad.cache.AdManager
import app.concurrent.UiThreads
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads one ad for the position into the cache in the background. */
class CacheRequest(
    private val pos: String,
    private val eventId: String,
    private val popCheck: Boolean,
    private val context: Context?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (!NewAdCache.popAllowed(pos, popCheck)) return Unit
        UiThreads.execute {
            NewAdCache.load(pos, eventId, context, emptySet())?.let { AdManager.cacheAd(it, "preload", eventId) }
        }
        return Unit
    }
}
