/*
 * Obtains an Alipay auth code by running the SDK authorisation call on the IO dispatcher and
 * mapping its result map to an AuthResult.
 */
package app.login

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.AuthTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZfbLoginProvider : Login.LoginProvider {

    override suspend fun login(activity: Activity): AuthResult {
        return withContext(Dispatchers.IO) {
            val authCtrl = AuthTask(activity)
            //获取授权
            val authMap = authCtrl.authV2("", true)
            val authResult = ZfbAuthResult(authMap)
            // A null resultCode fails with -1 before anything is logged.
            val resultStatus = authResult.resultCode ?: return@withContext AuthResult.Fail(-1)
            Log.d("login_zfb", "openAuth: ${authResult.resultStatus}msg=${authResult.msg}result=${authResult}")
            // Success needs both resultStatus 9000 and resultCode 200; the auth code and user id
            // then go to the binder.
            if (TextUtils.equals(authResult.resultStatus, "9000") && TextUtils.equals(
                    authResult.resultCode,
                    "200"
                )
            ) { //登录成功处理相关业务
                return@withContext AuthResult.Success(authResult.authCode, authResult.userId)
            } else {
                // The failure code is parsed from resultCode, not resultStatus. For example, 202
                // gives Fail(202), and a non-numeric code gives -1.
                return@withContext AuthResult.Fail(resultStatus.toIntOrNull() ?: -1)
            }
        }
    }

    override fun getName(): String {
        return "支付宝"
    }

}
