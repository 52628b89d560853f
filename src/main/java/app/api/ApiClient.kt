package app.api

import app.sdk.SdkHelper
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import org.json.JSONObject

/**
 * Blocking one-module calls to the task server; run them off the main thread.
 */
object ApiClient {

    /**
     * Posts [module] with the given fields and returns its "data" as JSON text, or null when the
     * call or the module failed.
     */
    fun request(module: String, vararg params: Pair<String, Any?>): String? {
        val post = JSONObject()
        for ((key, value) in params) {
            post.put(key, value)
        }
        val modules = ServerHttpClient.postModule(module, SdkHelper.appRequest, object : DefaultServerModule() {
            override fun getModuleName(): String = module

            override fun buildPostData(): JSONObject = post
        }) ?: return null
        val answer = modules.optJSONObject(module) ?: return null
        if (answer.optInt("errno", -1) != 0) {
            return null
        }
        return answer.opt("data")?.toString()
    }
}
