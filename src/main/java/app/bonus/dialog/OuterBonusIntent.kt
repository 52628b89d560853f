package app.bonus.dialog

import android.app.Activity
import android.content.Intent
import app.api.ApiResult
import app.calendar.QianbaoCenter
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import app.core.AppGlobals
import app.payout.view.PayoutAnnouncer
import app.payout.PayToUser
import app.toast.ToastUtils

/**
 * When the intent carries the "bonus_cash" extra, requests the
 * "withdraw_coffers" payout; a successful result is announced and applied
 * to the wallet, anything else shows the error message as a toast.
 */
object OuterBonusIntent {

    suspend fun tryHandle(activity: Activity, intent: Intent) {
        // Without the "bonus_cash" extra nothing is requested and no toast appears.
        if (!intent.hasExtra("bonus_cash")) return

        val paid = PayToUser.pay(activity, 0, "withdraw_coffers")
        // Only a success whose data is a WithDrawBean counts; a success with other data falls
        // through to the error toast.
        if (paid is ApiResult.ApiSuccess) {
            val bean = paid.data
            if (bean is WithDrawBean) {
                PayoutAnnouncer.announcePayouts(bean.payouts)
                QianbaoCenter.updateIndex(bean.qianbao)
                return
            }
        }
        // An empty server message is replaced by the generic network error string.
        ToastUtils.showText(paid.message.ifEmpty { AppGlobals.context.getString(R.string.net_error) })
    }
}
