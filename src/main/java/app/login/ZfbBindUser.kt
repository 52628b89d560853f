/*
 * Binds an Alipay authorisation to the current account by posting the auth token and Alipay user
 * id to the bindZfb server module. Only the errno of the reply matters. Unlike the WeChat binder,
 * it stores no profile and returns success as soon as errno is 0.
 */
package app.login

import app.user.AccountManager
import app.api.ApiResult
import app.sdk.SdkHelper
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import org.json.JSONObject

class ZfbBindUser() : Login.LoginBinder {

    class BindZfbRequest(private val result: AuthResult.Success) : DefaultServerModule() {

        override fun getModuleName(): String {
            return "bindZfb"
        }

        /**
         * All three fields go in one object; a failing put is swallowed, leaving a partial body.
         */
        override fun buildPostData(): JSONObject {
            val obj = JSONObject()
            try {
                obj.put("user_id", AccountManager.user.id)
                obj.put("zfb_auth_token", result.token)
                obj.put("zfb_user_id", result.userId)
            } catch (ignored: Exception) {
            }
            return obj
        }
    }

    override suspend fun bind(result: AuthResult.Success): ApiResult {
        var getUserInfo: JSONObject? = null
        try {
            getUserInfo = ServerHttpClient.postModule(
                null, SdkHelper.secondaryHelper, BindZfbRequest(result)
            )?.optJSONObject("bindZfb")
        } catch (_: Exception) {
        }
        // A missing reply or a thrown request leaves errNo null, which maps to code -1 with an
        // empty message.
        val errNo = getUserInfo?.optInt("errno")
        if (errNo == null || errNo != 0) {
            return ApiResult.ApiFailure(
                errNo ?: -1,
                getUserInfo?.optString("msg") ?: ""
            )
        }
        return ApiResult.ApiSuccess(0, "", true)
    }

}
