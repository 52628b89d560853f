package util

import ad.AdLog
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/** Logs the best price of a GroMore load under the load's event id. */
object EcpmReporter {
    @JvmStatic
    fun reportEcpm(info: MediationAdEcpmInfo, eventId: String?) {
        AdLog.log("gromore best ecpm: ${info.sdkName} ${info.ecpm}", eventId)
    }
}
