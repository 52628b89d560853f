/*
 * Runs a withdrawal only when a wallet index is cached, and returns silently otherwise; the
 * index's bindType is passed to PayToUser. On the main thread, a WithDrawBean success announces
 * the payouts, stores the returned wallet index and reloads the current month's calendar. Any
 * other result shows a network-error toast, and exceptions are only logged.
 */
package app.calendar

import android.app.Activity
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import logging.Logger
import app.payout.PayToUser
import app.payout.view.PayoutAnnouncer
import app.api.ApiResult
import app.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提现
 */
suspend fun withDraw(activity: Activity) {
    try {
        val indexBean = QianbaoCenter.indexData.value ?: return
        val result = PayToUser.pay(activity, indexBean.bindType,
            "withdraw_bonous")
        withContext(Dispatchers.Main) {
            val data = (result as? ApiResult.ApiSuccess)?.data
            if (data is WithDrawBean) {
                PayoutAnnouncer.announcePayouts(data.payouts)
                QianbaoCenter.updateIndex(data.qianbao)
                QianbaoCenter.reloadCurrentMonth()
            } else {
                ToastUtils.showResId(R.string.net_error)
            }
        }
    } catch (e: Exception) {
        Logger.log("leinuo", "接口出现错误 $e")
    }
}
