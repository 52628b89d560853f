/*
 * Requests a withdrawal for the signed-in user. An optional WeChat or Alipay login runs first,
 * then the user id is read on the main thread and the request is posted on the IO dispatcher. The
 * server reply becomes an ApiResult, which is a failure when login fails, no reply arrives or the
 * reply has no usable data.
 */
package app.payout

import logging.Logger
import app.api.ApiResult
import app.login.Login
import app.login.WxBindUser
import app.login.WxLoginProvider
import app.login.ZfbBindUser
import app.login.ZfbLoginProvider
import app.sdk.SdkHelper
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import app.tracking.GsonUtils as TypeResolver
import app.user.AccountManager
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume

object PayToUser {
    /**
     * Logs in with WeChat (1) or Alipay (2) if asked to, then requests the withdrawal for the current user.
     */
    suspend fun pay(
        activity: Activity,
        pay: Int,
        tag: String
    ): ApiResult {
        // Any pay value other than 1 or 2 skips login and sends the request for whatever user is
        // already stored.
        if (pay == 1) {
            val success =
                Login(WxLoginProvider, WxBindUser()).login(activity)
            // A failed login returns code -1 here, so no request is sent.
            if (!success) {
                return ApiResult.ApiFailure(-1, "微信登陆失败")
            }
        } else if (pay == 2) {
            val success =
                Login(ZfbLoginProvider(), ZfbBindUser()).login(
                    activity
                )
            if (!success) {
                return ApiResult.ApiFailure(-1, "支付宝登陆失败")
            }
        }
        val userId = withContext(Dispatchers.Main) { AccountManager.user.id }
        val data = JSONObject()
        val sdkHelper = SdkHelper.defaultServer
        // A failing put is swallowed, so the body could lack the action or user_id field.
        try {
            data.put("action", tag)
            data.put("user_id", userId)
        } catch (e: Exception) {
        }
        return withContext(Dispatchers.IO) {
            // Every path resumes the continuation before the block returns, so this only wraps the
            // blocking post on the IO dispatcher.
            suspendCancellableCoroutine<ApiResult> { continuation ->
                var respData: JSONObject? = null
                try {
                    // A thrown exception leaves respData null, which below becomes errno -1 with
                    // an empty msg.
                    respData = ServerHttpClient.postModule(
                        "cashTiXian",
                        sdkHelper,
                        object : DefaultServerModule() {
                            override fun getModuleName(): String {
                                return "cashTiXian"
                            }

                            override fun buildPostData(): JSONObject {
                                return data
                            }
                        })
                } catch (e: Exception) {
                }
                // The reply is read from under the module's own name, and a missing key gives the
                // same -1 result as no reply.
                val respObj = respData?.optJSONObject("cashTiXian")
                Logger.d("TalkWithServer", "cashTiXian: $respObj")
                val errno: Int = respObj?.optInt("errno") ?: -1
                val msg: String = respObj?.optString("msg") ?: ""
                val dataJson = respObj?.optJSONObject("data")
                val dataObj: WithDrawBean? = if (dataJson != null)
                    TypeResolver.fromJson(
                        dataJson.toString(),
                        WithDrawBean::class.java
                    )
                else null
                Logger.d("TalkWithServer", "cashTiXian, data: $dataObj")
                // errno 0 alone is not enough: without a parsed data object the result is still a
                // failure with the server's errno and msg.
                if (errno == 0 && dataObj != null) {
                    continuation.resume(ApiResult.ApiSuccess(errno, msg, dataObj))
                } else {
                    continuation.resume(ApiResult.ApiFailure(errno, msg))
                }
            }
        }
    }
}
