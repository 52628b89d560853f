/*
 * Exchange result dialog filled from a LotteryResultBean: it shows a rate line, the earned amount
 * and a button labelled with a two-second countdown. The rate line formats exchangeRate and
 * exchangedBase into two strings and inserts both into a container string. That text goes to
 * TextSpans.highlightKeywords together with the two pieces. Button clicks go to
 * BonusDialogClickListener with this dialog and 1.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import app.bonus.dialog.BonusDialogClickListener
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.databinding.DialogLotteryRCashExchByDiamondBinding
import lottery.ui.TextSpans

/**
 * 对兑换的弹窗
 *
 * @param context Context 上下文
 * @property binding DialogLotteryRCashExchByDiamondBinding 基本弹窗的View
 * @property resultBean LotteryResultBean 抽奖结果响应体
 */
class LotteryCashExchDialog(context: Context, private val resultBean: LotteryResultBean) :
    BaseResultDialog(context) {

    private val binding by lazy {
        DialogLotteryRCashExchByDiamondBinding.inflate(layoutInflater)
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    // 兑换倒计时
    override val countdownSeconds: Int = 2


    /**
     * Writes the remaining seconds into the exchange button's label.
     */
    override fun updateCountdown(seconds: Int) {
        binding.cashGet.text =
            AppGlobals.appContext.getString(R.string.lottery_r_btn_happy_exch_rp, seconds)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 兑换比例
        val diamondRate = AppGlobals.appContext.getString(
            R.string.lottery_rate_diamond,
            TextSpans.formatNumber(resultBean.exchangeRate)
        )
        val cashRate = AppGlobals.appContext.getString(
            R.string.lottery_rate_cash,
            TextSpans.formatNumber(resultBean.exchangedBase)
        )
        // Passes the composed sentence along with the two strings inserted into it.
        binding.cashDiamondRate.text = TextSpans.highlightKeywords(
            AppGlobals.appContext.getString(
                R.string.lottery_rate_container,
                diamondRate, cashRate
            ),
            diamondRate, cashRate
        )
        // Only the earned amount is shown as the main number; the rate fields feed just the line
        // above.
        binding.cashEarnNumberTitle.text = TextSpans.formatNumber(resultBean.earn)
        // 设置点击事件
        binding.cashGet.setOnClickListener(
            BonusDialogClickListener(
                this,
                1
            )
        )
    }
}
