/*
 * Forwards report events to adsdk.AdManager only when the config store has the event's action
 * switched on, which defaults to off; dispatch, post and onCacheEvent all take this one path. init
 * gives AdDbManager the application and seeds its counter from the stored cursor, or -1 when none
 * is stored.
 */
package app.ad.cache

import adsdk.AdManager
import app.core.AppGlobals
import config.AdConfigProvider
import app.report.ReportEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.prefs2.Prefs
import ad.db.AdDbManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * 事件分发器
 */
object EventDispatcher {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the rest.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun init() {
        AdDbManager.application = AppGlobals.get()
        AdDbManager.counter = AtomicInteger(Prefs.getInt("shared_key_ad_load_suc_cursor", -1, "ad_db_file"))
    }

    @JvmStatic
    val instance: EventDispatcher get() = this

    fun dispatch(event: ReportEvent) = onCacheEvent(event)

    fun post(event: ReportEvent) = onCacheEvent(event)

    fun onCacheEvent(event: ReportEvent) {
        if (AdConfigProvider.store[event.action, false]) AdManager.getInstance().reportEventWithParams(event.eventType, event.action, event.params)
    }
}
