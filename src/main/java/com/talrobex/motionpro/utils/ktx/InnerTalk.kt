package com.talrobex.motionpro.utils.ktx

import app.api.ApiResult
import app.server.BaseServerRequest
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import app.tracking.GsonUtils
import logging.Logger
import org.json.JSONObject

/**
 * Posts one module to [server] and parses its "data" into [T] (a list of [T] when [isList]).
 * Blocking: call it off the main thread. errno 0 with parsed data gives ApiSuccess; anything else
 * gives ApiFailure with the server's errno and message (-1 when nothing came back).
 */
inline fun <reified T> innerTalk(module: String, isList: Boolean, server: BaseServerRequest, json: JSONObject): ApiResult {
    val answer = try {
        ServerHttpClient.postModule(module, server, object : DefaultServerModule() {
            override fun getModuleName(): String = module

            override fun buildPostData(): JSONObject = json
        })?.optJSONObject(module)
    } catch (e: Exception) {
        Logger.log("TalkWithServer", "$module failed: $e")
        null
    } ?: return ApiResult.ApiFailure(-1, "")
    val errno = answer.optInt("errno", -1)
    val msg = answer.optString("msg")
    val data: Any? = if (isList) {
        answer.optJSONArray("data")?.let { GsonUtils.fromJsonList(it.toString(), T::class.java) }
    } else {
        answer.optJSONObject("data")?.let { GsonUtils.fromJson(it.toString(), T::class.java) }
    }
    Logger.log("TalkWithServer", "$module: $answer")
    return if (errno == 0 && data != null) ApiResult.ApiSuccess(errno, msg, data) else ApiResult.ApiFailure(errno, msg)
}
