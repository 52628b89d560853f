package cpm

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

/**
 * Reads the price that GroMore gives a mediated ad (its best eCPM, in cents) and returns it in the
 * unit the app keeps (cents / 100); -1 when the ad carries no price.
 */
object CpmReflector {
    @JvmStatic
    fun reflectCpm(ad: Any?): Int {
        val manager: MediationBaseManager? = when (ad) {
            is TTFullScreenVideoAd -> ad.mediationManager
            is TTRewardVideoAd -> ad.mediationManager
            is CSJSplashAd -> ad.mediationManager
            is TTFeedAd -> ad.mediationManager
            else -> null
        }
        val ecpm = manager?.bestEcpm?.ecpm ?: return -1
        return ecpm.toDoubleOrNull()?.let { (it / 100).toInt() } ?: -1
    }
}
