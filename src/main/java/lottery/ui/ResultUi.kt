/*
 * Shows the outcome of one lottery draw. It plays a result sound when the voice preference is on,
 * then picks dialogs by `bean.progress` and then by `bean.type`. Any pair that matches no branch
 * shows only the sound. Dialogs in a branch are started one after another in the order written.
 * When points are exchanged for gold, it also runs a payout while a loading dialog is up. On
 * success it announces the payout and refreshes `QianbaoCenter`; otherwise it shows a toast with
 * the error.
 */
package lottery.ui

import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.payout.PayToUser
import app.payout.view.PayoutAnnouncer
import app.calendar.QianbaoCenter
import app.api.ApiResult
import app.toast.ToastUtils
import app.core.AppGlobals
import logging.Logger
import app.prefs2.Prefs
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import lottery.LotteryDataRepo
import lottery.dialog.LotteryCashDialog
import lottery.dialog.LotteryCashExchDialog
import lottery.dialog.LotteryCashExchSucDialog
import lottery.dialog.LotteryDiamondDialog
import lottery.dialog.LotteryExchByPointDialog
import lottery.dialog.LotteryExchByPointSucDialog
import lottery.dialog.LotteryPointGetBagDialog
import lottery.dialog.ResultPointGetGoldDialog
import dialog.LoadingDialog
import app.sound.SoundPlayer
import guide.TopViewGuide

//展示抽奖结果
object ResultUi {
    //显示抽奖结果
    suspend fun show(
        activity: ComponentActivity,
        bean: LotteryResultBean,
        dataRepo: LotteryDataRepo,
        dialog: Dialog,
    ) {
        // When the preference has never been written, the voice is treated as on.
        val isOpenVoice = Prefs.getBoolean("is_open_voice", true, null)
        Logger.d("VoiceSwitch", "声音到底开了没有 $isOpenVoice")
        if (isOpenVoice) SoundPlayer(R.raw.lottery_result).play()//结果声音
        if (bean.progress == "cash") {
            if (bean.type == "cash") {
                LotteryCashDialog(activity, bean.earn).showWaitDelayDismiss(activity.lifecycleScope)
            } else if (bean.type == "diamond") {
                // The exchange dialog comes before its success dialog, so the success message
                // follows the exchange animation.
                LotteryCashExchDialog(activity, bean).showWaitDelayDismiss(activity.lifecycleScope)
                LotteryCashExchSucDialog(activity, bean.exchangeValue).showWaitDelayDismiss(activity.lifecycleScope)
            }
        } else if (bean.progress == "diamond") {
            if (bean.type == "diamond") {
                LotteryDiamondDialog(activity, bean).showWaitDelayDismiss(activity.lifecycleScope)
            } else if (bean.type == "point") {
                // The exchange counts only when `exchangeValue` is strictly positive, so 0.0 skips
                // the success dialog. If reading the value throws, it is treated as no exchange.
                val isExch = try {
                    bean.exchangeValue > 0.0
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                LotteryExchByPointDialog(activity, bean, isExchange = isExch).showWaitDelayDismiss(activity.lifecycleScope)
                if (isExch) LotteryExchByPointSucDialog(activity, bean.exchangeValue).showWaitDelayDismiss(activity.lifecycleScope)
            } else if (bean.type == "bag") {
                // The bag dialog is opened with plain `show()` instead of the delayed-dismiss
                // helper, and it is handed the repo and the caller's dialog.
                LotteryPointGetBagDialog(activity, bean, dataRepo, dialog).show()
            }
        } else if (bean.progress == "point") {
            if (bean.type == "point") {
                LotteryExchByPointDialog(activity, bean, isExchange = false).showWaitDelayDismiss(activity.lifecycleScope)
            } else if (bean.type == "gold") {
                val isExch = try {
                    bean.exchangeValue > 0.0
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                ResultPointGetGoldDialog(activity, bean, exchange = isExch).showWaitDelayDismiss(activity.lifecycleScope)
                // Without an exchange nothing was converted, so no payout is attempted.
                if (!isExch) return
                //兑换金币了，要自动打款
                val loadingDialog = LoadingDialog(activity)
                loadingDialog.show()
                // If reading `bindType` throws, 0 is sent instead.
                val bindType = try {
                    bean.bindType
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                // The payout runs with `dataRepo.activity`, not with the `activity` parameter.
                val payoutResult = PayToUser.pay(dataRepo.activity, bindType, bean.tixianAction)
                // The loading dialog is dismissed before the result is checked, so it closes on
                // both success and failure.
                loadingDialog.dismiss()
                // Both an `ApiSuccess` and a `WithDrawBean` payload are needed; a success carrying
                // other data falls through to the toast branch.
                if (payoutResult is ApiResult.ApiSuccess && payoutResult.data is WithDrawBean) {
                    val payBean = payoutResult.data as WithDrawBean
                    // The payout announcement is anchored to the caller's dialog.
                    PayoutAnnouncer.speakPayouts(payBean.payouts, TopViewGuide.GuideTarget.ActivityGuideTarget(dialog))
                    QianbaoCenter.updateIndex(payBean.qianbao)
                } else {
                    var msg = payoutResult.message
                    // An empty server message is replaced with the generic network-error string.
                    if (msg.isEmpty()) msg = AppGlobals.context.getString(R.string.net_error)
                    ToastUtils.showText(msg)
                }
                //抽到红包
            } else if (bean.type == "bag") {
                LotteryPointGetBagDialog(activity, bean, dataRepo, dialog).show()
            }
        }
    }
}
