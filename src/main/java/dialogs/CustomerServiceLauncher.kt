package dialogs

import android.app.Activity
import app.toast.ToastUtils

/**
 * Takes the user to WeChat, where the customer-service account is added (the "add WeChat" task
 * is reported when the user comes back). Without WeChat a toast says so.
 */
object CustomerServiceLauncher {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    @JvmStatic
    fun launch(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)
        if (intent == null) {
            ToastUtils.showText("请先安装微信")
            return
        }
        activity.startActivity(intent)
    }
}
