package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide scope for background loads that outlive any screen.
 */
object AppCoroutineScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
