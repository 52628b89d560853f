package config

import adconfig.AdItem
import adpos.AdPosData
import ads.core.AdConfigManager

/**
 * Settings of the new ad system (cache sizes and times, report switches). The values hold their
 * defaults until the ad config sync replaces the bundle or fills the store.
 */
object AdConfigProvider {
    @JvmStatic
    var bundle = ConfigBundle()

    /** Report switches by event action; an action that is absent is off. */
    @JvmField
    val store = SwitchStore()

    @JvmStatic
    fun getInstance(): AdConfigProvider = this

    fun getConfig(): ConfigBundle = bundle

    /** The ad sources of each ad type, from the ad type config. */
    @JvmStatic
    val configs: Map<String, List<AdItem>>
        get() = AdConfigManager.InstanceHolder.instance.adTypeMap.mapValues { it.value.flatten() }

    /** The positions of the new ad system, read from the position config. */
    @JvmField
    val repository = AdPosRepository()
}

class AdPosRepository {
    /** An enabled position with its styles; a bare ad type name stands for a position of that one style. */
    fun getAdPosData(pos: String): AdPosData? {
        val config = AdConfigManager.InstanceHolder.instance.getAdPosition(pos)
            ?: return if (pos in AD_TYPES) AdPosData(pos, "cpm", listOf(pos)) else null
        if (!config.isEnabled || config.isBlocked) return null
        return AdPosData(pos, "cpm", config.items.map { it.type }.distinct())
    }

    companion object {
        val AD_TYPES = setOf("small_feed", "feed", "reward_video", "full_screen_video_ad", "splash", "interstitial", "full_screen_interstitial", "stream")
    }
}

class ConfigBundle {
    @JvmField
    val config = AdSystemConfig()
}

class AdSystemConfig {
    /** ad.enabled: a GroMore ad takes the price that the mediation reports. */
    @JvmField
    val ad = Switch(true)

    /** How many loaded ads the cache keeps. */
    @JvmField
    var cacheLimit = 3

    /** Minutes an ad of a network stays usable in the cache, by sdk code. */
    @JvmField
    val cacheMinutes = HashMap<Int, Int>()

    fun getCacheTime(sdk: Int): Int = cacheMinutes[sdk] ?: 30
}

class Switch(@JvmField var enabled: Boolean)

class SwitchStore {
    @JvmField
    val values = HashMap<String, Boolean>()

    operator fun get(key: String, default: Boolean): Boolean = values[key] ?: default
}
