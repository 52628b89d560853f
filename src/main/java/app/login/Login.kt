/*
 * Runs one login flow and reports true only when it fully succeeds. It reports a start event, asks
 * the provider for credentials, and passes a successful result to the binder on the IO dispatcher.
 * Every failure shows a toast on the main dispatcher, using the provider or server message when
 * there is one and a generic string otherwise. It then reports a failure event tagged with the
 * provider name and error code. Provider and binder are separate interfaces, so any LoginProvider
 * can be paired with any LoginBinder.
 */
package app.login

import android.app.Activity
import analytics.StatManager
import app.api.ApiResult
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Login(
    private val provider: LoginProvider, private val binder: LoginBinder
) {

    interface LoginProvider {
        suspend fun login(activity: Activity): AuthResult
        fun getName(): String
    }

    interface LoginBinder {
        suspend fun bind(result: AuthResult.Success): ApiResult
    }

    /**
     * Returns true only when the provider succeeds and the binder then returns ApiSuccess. Events
     * go out as login_<name>, then either login_<name>_suc or login_<name>_fail_<code>.
     */
    suspend fun login(activity: Activity): Boolean {
        StatManager.getInstance()
            .report(
                "login_event", String.format("login_%s", provider.getName())
            )
        val result = provider.login(activity)
        return if (result is AuthResult.Success) {
            val bindResult = withContext(Dispatchers.IO) {
                binder.bind(result)
            }
            if (bindResult is ApiResult.ApiSuccess) {
                StatManager.getInstance().report(
                    "login_event",
                    String.format("login_%s_suc", provider.getName())
                )
                true  // success
            } else {
                // Toasts are shown on the main dispatcher. An empty server message falls back to
                // the generic login_fail string.
                withContext(Dispatchers.Main) {
                    if (bindResult is ApiResult.ApiFailure && bindResult.message.isNotEmpty()) {
                        ToastUtils.showText(bindResult.message)
                    } else {
                        ToastUtils.showResId(R.string.login_fail)
                    }
                }
                StatManager.getInstance().report(
                    "login_event",
                    String.format("login_%s_fail_%s", provider.getName(), (bindResult as ApiResult.ApiFailure).code)
                )
                false  // fail
            }
        } else {
            // For example, a Fail built from a message alone has code -2, so this path toasts that
            // message and reports login_<name>_fail_-2.
            withContext(Dispatchers.Main) {
                if (result is AuthResult.Fail && result.message.isNotEmpty()) {
                    ToastUtils.showText(result.message)
                } else {
                    ToastUtils.showResId(R.string.login_fail)
                }
            }
            StatManager.getInstance().report(
                "login_event",
                String.format("login_%s_fail_%s", provider.getName(), (result as AuthResult.Fail).code)
            )
            false     // fail
        }
    }
}
