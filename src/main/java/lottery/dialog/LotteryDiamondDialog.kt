/*
 * Shows the diamond result of a lottery draw in a dialog that cannot be cancelled. onCreate fills
 * the exchange-rate line and the earned amount from the result bean. The earned number appears
 * both as text and as a bitmap rendered from the same formatted string, and that bitmap is
 * released on dismiss. The button label is set only through updateCountdown.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.databinding.DialogLotteryRDiamondBinding
import lottery.ui.TextSpans

class LotteryDiamondDialog(context: Context, private val resultBean: LotteryResultBean) : BaseResultDialog(context) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override val countdownSeconds = 2

    private val binding by lazy { DialogLotteryRDiamondBinding.inflate(layoutInflater) }
    /**
     * The second count is the format argument of the button string, so each call replaces the
     * whole label.
     */
    override fun updateCountdown(second: Int) {
        binding.cashGet.text = context.getString(R.string.lottery_r_btn_happy_get_rp, second)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With outside touch and back both disabled, the button click below is the only dismiss
        // path this class sets up.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The rate and base strings are built first so the same text can go into the container and
        // also serve as the keywords to highlight.
        val diamondStr = context.getString(R.string.lottery_rate_diamond, TextSpans.formatNumber(resultBean.exchangeRate))
        val cashStr = context.getString(R.string.lottery_rate_cash, TextSpans.formatNumber(resultBean.exchangedBase))
        binding.cashDiamondRate.text = TextSpans.highlightKeywords(context.getString(R.string.lottery_rate_container, diamondStr, cashStr), diamondStr, cashStr)

        val earnNumberTitle = TextSpans.formatNumber(resultBean.earn)
        binding.cashEarnNumberTitle.text = earnNumberTitle
        val bitmap = TextSpans.renderNumberBitmap(earnNumberTitle)
        binding.diamondEarnNumImh.setImageBitmap(bitmap)
        binding.cashGet.setOnClickListener { dismiss() }
        setOnDismissListener {
            // renderNumberBitmap may return null, and the isRecycled check stops a repeated
            // dismiss from recycling twice.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

}
