package adtest

import ads.core.BaseAd
import app.auth.AuthCallback
import app.toast.ToastUtils
import com.talrobex.newad.NewAdTestActivity
import logging.Logger

/** Result of the test page's splash load. */
class SplashAdCallback(private val activity: NewAdTestActivity) : AuthCallback {
    override fun onResult(ad: BaseAd) {
        Logger.d("NewAdTest", "splash loaded for $activity: $ad")
    }

    override fun onFailed(code: Int, msg: String) {
        ToastUtils.showText("$code $msg")
    }
}
