package com.talrobex.newad

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The ad types (styles) the position preloads. */
class PreloadTypesRequest(
    private val pos: String,
    @Suppress("UNUSED_PARAMETER") eventId: String,
    private val popCheck: Boolean,
    @Suppress("UNUSED_PARAMETER") context: Context?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        if (NewAdCache.popAllowed(pos, popCheck)) NewAdCache.styles(pos) else emptyList<String>()
}
