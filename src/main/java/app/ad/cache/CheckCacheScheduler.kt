/*
 * Runs CheckCacheTimerTask on a new Timer, first after intervalMillis and then every
 * intervalMillis.
 */
package app.ad.cache

import java.util.Timer

/**
 * 广告缓存计时器
 */
internal class CheckCacheScheduler(private val intervalMillis: Long) {

    fun start() {
        val timer = Timer()
        val timerTask = CheckCacheTimerTask()
        timer.schedule(timerTask, intervalMillis, intervalMillis)
    }
}
