/*
 * Shows the red-point amount won from an opened bag and lets the user cash it out. onCreate fills
 * in the amount, starts a looping pulse on the finger hint after layout, and makes the cash button
 * run withdraw in a coroutine. withdraw calls PayToUser.pay, then either announces the payouts and
 * refreshes QianbaoCenter, or shows a toast with the error message.
 */
package lottery.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.api.ApiResult
import app.calendar.QianbaoCenter
import guide.TopViewGuide
import dialog.LoadingDialog
import app.payout.PayToUser
import app.payout.view.PayoutAnnouncer
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import com.talrobex.motionpro.databinding.DialogLotteryRPointGetBagOpenedBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lottery.LotteryDataRepo
import lottery.ui.TextSpans

class ResultPointGetBagOpenedDialog(
    private val context: Context,
    val lotteryResultBean: LotteryResultBean,
    val lotteryViewModule: LotteryDataRepo,
    val lotteryDialog: Dialog
) : BaseResultDialog(context) {

    private val binding by lazy {
        DialogLotteryRPointGetBagOpenedBinding.inflate(layoutInflater)
    }

    /**
     * Always 0, and updateCountdown below does nothing, so this dialog never rewrites any
     * countdown label.
     */
    override val countdownSeconds: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The earn value is formatted and paired with the unit string, and the unit's dimension
        // resource is passed as a pixel size truncated to Int.
        binding.cashEarnNumber.text = TextSpans.buildNumberSpan(
            R.string.lottery_cash_unit_rp,
            TextSpans.formatNumber(lotteryResultBean.earn), context.resources.getDimension(R.dimen.lottery_bag_suc_num_unit).toInt(), true
        )

        val fingerView: View = binding.fingerView
        // post delays the animation until after layout, and the isShowing check skips it if the
        // dialog was dismissed before the runnable ran.
        fingerView.post {
            if (!isShowing) return@post
            // Pulse the hint finger once it has been laid out
            ObjectAnimator.ofPropertyValuesHolder(
                fingerView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f, 1f)
            ).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }

        binding.cashGet.setOnClickListener {
            MainScope().launch { withdraw() }
        }
    }

    override fun updateCountdown(seconds: Int) {
    }

    /**
     * A loading dialog stays up while the payout request runs. Both the loading dialog and this
     * dialog are closed before the result is checked, whatever the outcome.
     */
    private suspend fun withdraw() {
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        // 取值
        val type: Int = try {
            lotteryResultBean.bindType
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        val tixianAction = lotteryResultBean.tixianAction
        val ret = PayToUser.pay(lotteryViewModule.activity, type, tixianAction)
        loadingDialog.dismiss()

        dismiss()
        // Only a success whose data is a WithDrawBean counts as paid. A success carrying other
        // data falls through to the toast path below.
        if (ret is ApiResult.ApiSuccess) {
            val pay = ret.data
            if (pay is WithDrawBean) {
                val handledPayouts = pay.payouts
                // The announcement is anchored to lotteryDialog because this dialog has already
                // been dismissed above.
                PayoutAnnouncer.speakPayouts(
                    handledPayouts,
                    TopViewGuide.GuideTarget.ActivityGuideTarget(lotteryDialog)
                )
                QianbaoCenter.updateIndex(pay.qianbao)
                return
            }
        }

        // An empty message is replaced with the generic net_error string, so the toast is never
        // blank.
        var message = ret.message
        if (message.isEmpty()) {
            message = context.getString(R.string.net_error)
        }

        ToastUtils.showText(message)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
