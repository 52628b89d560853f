package ad.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope that the show records of ads (AdShowReportJob) run in. */
object AdShowCoroutine {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
