/*
 * On each timer tick, and only when isUseSplashTime is true, asks CacheMarker to check the cache
 * of seven ad types, tagging each call with its type name; stream is not checked.
 */
package app.ad.cache

import ads.core.AdConfigManager
import preload.CacheMarker
import logging.Logger
import java.util.TimerTask

/**
 * 缓存计时任务
 */
internal class CheckCacheTimerTask : TimerTask() {

    override fun run() {
        if (!AdConfigManager.InstanceHolder.instance.isUseSplashTime) return
        Logger.log("ad_log", "定时任务检查缓存")
        arrayOf(
            "feed",
            "small_feed",
            "splash",
            "interstitial",
            "full_screen_interstitial",
            "full_screen_video_ad",
            "reward_video"
        ).forEach { adTypeName ->
            CacheMarker.checkCache(adTypeName, "timer_task_$adTypeName")
        }
    }

}
