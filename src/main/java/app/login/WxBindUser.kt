/*
 * Finishes a WeChat login by posting the auth code to the getUserInfo server module. It stores the
 * returned profile as the current user, then waits for the splash presenter to load essential
 * data. The result depends on that presenter as well as the server: a zero errno with a data
 * object is needed before the presenter runs, and only its success callback yields ApiSuccess.
 */
package app.login

import app.user.AccountManager
import app.user.UserInfo
import app.api.ApiResult
import app.sdk.SdkHelper
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import com.talrobex.motionpro.business.splash.SplashPresenter
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WxBindUser() : Login.LoginBinder {

    class GetUserInfoRequest(private val result: AuthResult.Success) : DefaultServerModule() {

        override fun getModuleName(): String {
            return "getUserInfo"
        }

        /**
         * Sends the current account id, with the token under the key code. A failing put is
         * swallowed, leaving whatever fields were already added.
         */
        override fun buildPostData(): JSONObject {
            val obj = JSONObject()
            try {
                obj.put("user_id", AccountManager.user.id)
                obj.put("code", result.token)
            } catch (ignored: Exception) {
            }
            return obj
        }
    }

    override suspend fun bind(result: AuthResult.Success): ApiResult {
        var getUserInfo: JSONObject? = null
        try {
            // Any exception from the request is swallowed and leaves getUserInfo null, which the
            // errno check below turns into ApiFailure(-1, "").
            getUserInfo = ServerHttpClient.postModule(
                null, SdkHelper.secondaryHelper, GetUserInfoRequest(result)
            )?.optJSONObject("getUserInfo")
        } catch (_: Exception) {
        }
        val errNo = getUserInfo?.optInt("errno")
        if (errNo == null || errNo != 0) {
            return ApiResult.ApiFailure(
                errNo ?: -1,
                getUserInfo?.optString("msg") ?: ""
            )
        }
        // errno is 0 at this point, so a reply without a data object fails with code 0 and the
        // server message.
        val data: JSONObject? = getUserInfo!!.optJSONObject("data")
        if (data == null) {
            return ApiResult.ApiFailure(errNo, getUserInfo.optString("msg") ?: "")
        }
        // The user is replaced and the presenter started on the main dispatcher. The coroutine
        // then stays suspended until one of the callbacks resumes it.
        return withContext(Dispatchers.Main) {
            val userId = data.optInt("id")
            val avatarUrl = data.optString("logo")
            val nickName = data.optString("nickname")
            AccountManager.setUser(UserInfo(userId, avatarUrl, nickName, 2))
            // Suspends until the presenter reports back; onError ends the bind as a failure
            // with code -1.
            suspendCancellableCoroutine<ApiResult> { con ->
                val presenter = SplashPresenter(object : SplashPresenter.LoadCallback {
                    // Either value of isValid ends the bind as a failure with code -1.
                    override fun onAccountValid(isValid: Boolean) {
                        con.resume(ApiResult.ApiFailure(-1, ""))
                    }

                    override fun onError() {
                        con.resume(ApiResult.ApiFailure(-1, ""))
                    }

                    override fun success() {
                        con.resume(ApiResult.ApiSuccess(0, "", true))
                    }
                })
                presenter.loadEssentialData()
            }
        }
    }
}
