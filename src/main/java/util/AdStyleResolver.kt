package util

import ad.AdLog
import android.content.Context
import app.core.AppGlobals
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * Sizes of the express ad views, and the log of the price GroMore says an ad was shown at.
 */
object AdStyleResolver {
    /** The accepted width in dp of an express view whose position size is posSize px. */
    @JvmStatic
    fun resolve(context: Context, posSize: Int): Float = AppGlobals.px2dp(context, posSize).toFloat()

    @JvmStatic
    fun recordShowEcpm(info: MediationAdEcpmInfo?, eventId: String?) {
        AdLog.log("gromore show ecpm: ${info?.sdkName} ${info?.ecpm}", eventId)
    }
}
