/*
 * Performs WeChat authorisation by sending an auth request through the SDK and suspending until a
 * response arrives from outside this call. The pending continuation is the shared state between
 * the two paths. login stores it before sending the request, so it is already set by the time a
 * response reaches handleResponse.
 */
package app.login

import android.app.Activity
import android.content.Intent
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine

object WxLoginProvider : Login.LoginProvider {

    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(AppGlobals.context, "")
    }

    // Resumed by the WeChat callback once the auth request completes
    var pendingContinuation: Continuation<AuthResult>? = null

    override suspend fun login(activity: Activity): AuthResult {
        // Without the app installed, login fails at once with the localized message and code -2.
        if (!wxApi.isWXAppInstalled) {
            return AuthResult.Fail(AppGlobals.context.getString(R.string.sdk_wx_not_install))
        }
        // A second login before the first resumes overwrites the stored continuation.
        return suspendCancellableCoroutine { con ->
            pendingContinuation = con
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "app_clean_master"
            wxApi.sendReq(req)
        }
    }

    /**
     * The SDK parses the intent and dispatches the response to the given handler.
     */
    fun handleResponse(intent: Intent, handler: IWXAPIEventHandler) {
        wxApi.handleIntent(intent, handler)
    }

    override fun getName(): String {
        return "微信"
    }



}
