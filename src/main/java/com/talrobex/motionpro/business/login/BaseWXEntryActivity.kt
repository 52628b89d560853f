/*
 * Receives login results from the WeChat SDK and passes them to a suspended login call. Creation,
 * a new intent and an activity result each pass the current intent to
 * WxLoginProvider.handleResponse. An auth response that reaches onResp resumes
 * WxLoginProvider.pendingContinuation, and the page then closes.
 */
package com.talrobex.motionpro.business.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

import app.login.AuthResult
import app.login.WxLoginProvider

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import logging.Logger

import kotlin.coroutines.resume

@Keep
abstract class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        WxLoginProvider.handleResponse(intent, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxLoginProvider.handleResponse(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WxLoginProvider.handleResponse(getIntent(), this)
    }

    override fun onReq(req: BaseReq?) {
    }


    override fun onResp(baseResp: BaseResp) {
        if (baseResp is SendAuth.Resp) {
            Logger.info("login_wx", "登录回调 ${baseResp.errCode}")
            Logger.info("login_wx", "登录回调 ${baseResp.code}")

            // errCode 0 resumes with Success carrying the auth code; any other value resumes with
            // Fail(errCode). Resuming a continuation a second time throws IllegalStateException,
            // which this catch absorbs.
            try {
                WxLoginProvider.pendingContinuation?.resume(
                    if (baseResp.errCode == 0) {
                        AuthResult.Success(baseResp.code)
                    } else {
                        AuthResult.Fail(baseResp.errCode)
                    }
                )
            } catch (e: Exception) {
            }
            // Cleared after every auth response so that a later response cannot resume the same
            // waiting call again.
            WxLoginProvider.pendingContinuation = null
        }
        // Runs for every response type, auth or not, so the page closes after any response.
        finish()
    }
}
