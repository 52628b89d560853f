package adsync

import ads.core.AdConfigManager
import app.prefs2.Prefs
import app.sdk.SdkHelper
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import app.server.ServerModule
import config.AdConfigProvider
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import org.json.JSONObject
import serverapi.TalkWithServerRequest
import kotlin.coroutines.Continuation

/**
 * The new ad system's settings sync, which AdConfigLoader runs on the IO dispatcher: while the ad
 * config selects the new system and its settings are a day old (module_2_last_update_time, reset
 * by AppInitTask on an upgrade), module adSystemConfig is posted through the request and fills
 * config.AdConfigProvider: cache size, cache minutes per network and the report switches.
 */
class AdConfigSyncTask(
    private val request: TalkWithServerRequest?,
    private val completion: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val adConfig = AdConfigManager.InstanceHolder.instance.adConfig
        if (adConfig != null && adConfig.useNewAdSystem != 1) return Unit
        if (!SdkHelper.checkArgument(KEY)) return Unit
        ServerHttpClient.postAndDispatch("AdConfigs", request, true, listOf<ServerModule>(SettingsModule()))
        return Unit
    }

    private class SettingsModule : DefaultServerModule() {
        override fun getModuleName(): String = "adSystemConfig"

        override fun onResult(success: Boolean, jsonObject: JSONObject?): Boolean {
            val data = jsonObject?.optJSONObject("data")
            if (!success || data == null) return false
            val config = AdConfigProvider.bundle.config
            config.cacheLimit = data.optInt("cache_limit", config.cacheLimit)
            data.optJSONObject("cache_minutes")?.let { minutes ->
                minutes.keys().forEach { sdk -> config.cacheMinutes[sdk.toInt()] = minutes.optInt(sdk) }
            }
            data.optJSONObject("report")?.let { report ->
                report.keys().forEach { action -> AdConfigProvider.store.values[action] = report.optBoolean(action) }
            }
            Prefs.putLong(KEY, System.currentTimeMillis(), "ad_configs_file_new")
            Logger.info("ad_log", "new ad system settings $data")
            return true
        }
    }

    private companion object {
        const val KEY = "module_2_last_update_time"
    }
}
