package com.talrobex.newad

import android.content.Context
import app.auth.AuthCallback
import app.concurrent.UiThreads
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Gets an ad for the position (cache first, else a load) and hands it to the callback on the main thread. */
class PreloadRequest(
    private val pos: String,
    private val eventId: String,
    private val callback: AuthCallback,
    private val popCheck: Boolean,
    private val context: Context?,
    private val excludedSdks: Set<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val ad = if (!NewAdCache.popAllowed(pos, popCheck)) null
        else NewAdCache.take(pos, eventId, excludedSdks) ?: NewAdCache.load(pos, eventId, context, excludedSdks)
        UiThreads.runOnUiThread {
            if (ad != null) callback.onResult(ad) else callback.onFailed(-1, "no ad for $pos")
        }
        return Unit
    }
}
