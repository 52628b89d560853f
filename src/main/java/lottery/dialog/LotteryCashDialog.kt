/*
 * Cash-win result dialog: it shows the formatted amount in both number views and counts its button
 * text down from two seconds. Button clicks go to LotteryClickListener with this dialog and 1.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import app.bonus.dialog.LotteryClickListener
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.DialogLotteryRCashBinding
import lottery.ui.TextSpans

/**
 * 现金抽奖结果对话框
 *
 * @param context Context 上下文
 * @property binding DialogLotteryRCashBinding 对话框的视图绑定
 * @property amount Double 返回的金额
 */
class LotteryCashDialog(context: Context, private val amount: Double) : BaseResultDialog(context) {

    /**
     * Inflated on first use, whether by onCreate or by an earlier updateCountdown call.
     */
    private val binding by lazy {
        DialogLotteryRCashBinding.inflate(layoutInflater)
    }

    /**
     * Puts the remaining seconds into the button's formatted label.
     */
    override fun updateCountdown(seconds: Int) {
        binding.cashGet.text =
            AppGlobals.appContext.getString(R.string.lottery_r_btn_happy_get_rp, seconds)
    }


    companion object {
        const val ZERO_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setCanceledOnTouchOutside(false) // 禁止点击外部区域关闭弹窗
        setCancelable(false) // 禁止按下返回关闭弹窗
        /** 格式化金额 **/
        val formattedAmount = TextSpans.formatNumber(amount)
        /** 设置主描述信息 **/
        binding.cashEarnNumberTitle.text = formattedAmount
        /** 设置副标题 **/
        binding.cashEarnNumberCenter.text = formattedAmount
        binding.cashGet.setOnClickListener(
            LotteryClickListener(
                this,
                1
            )
        )
    }

    /**
     * Two ticks, so the dialog closes itself about two seconds after showing.
     */
    override val countdownSeconds: Int = 2
}
