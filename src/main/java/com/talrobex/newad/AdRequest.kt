package com.talrobex.newad

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Takes a cached ad of the position (no load); null when there is none. */
class AdRequest(
    private val pos: String,
    private val eventId: String,
    private val popCheck: Boolean,
    @Suppress("UNUSED_PARAMETER") context: Context?,
    private val excludedSdks: Set<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        if (NewAdCache.popAllowed(pos, popCheck)) NewAdCache.take(pos, eventId, excludedSdks) else null
}
