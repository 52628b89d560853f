/*
 * Shows the point-to-diamond exchange result of a lottery draw. The rate line pairs a point amount
 * (exchangeRate) with a diamond amount (exchangedBase), and the earned number is shown as text and
 * as a bitmap that is freed on dismiss. isExchange only picks which button string receives the
 * countdown second. Unlike the diamond dialog, onCreate does not switch off cancelling, so outside
 * touch and back keep the base dialog's settings.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.databinding.DialogLotteryRDiamondExchByPointBinding
import lottery.ui.TextSpans

class LotteryExchByPointDialog(context: Context, private val resultBean: LotteryResultBean, private val isExchange: Boolean) : BaseResultDialog(context) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private val binding by lazy { DialogLotteryRDiamondExchByPointBinding.inflate(layoutInflater) }

    override val countdownSeconds = 2

    /**
     * For example, true uses lottery_r_btn_happy_exch_rp and false uses
     * lottery_r_btn_happy_get_rp, and the second fills the format either way.
     */
    override fun updateCountdown(second: Int) {
        binding.cashGet.text = context.getString(if (isExchange) R.string.lottery_r_btn_happy_exch_rp  else R.string.lottery_r_btn_happy_get_rp, second)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        val diamondStr = context.getString(R.string.lottery_rate_point, TextSpans.formatNumber(resultBean.exchangeRate))
        val cashStr = context.getString(R.string.lottery_rate_diamond, TextSpans.formatNumber(resultBean.exchangedBase))
        // Both strings are substituted into the container and then highlighted inside it, so they
        // must match the substituted text exactly.
        binding.cashDiamondRate.text = TextSpans.highlightKeywords(context.getString(R.string.lottery_rate_container, diamondStr, cashStr), diamondStr, cashStr)

        val earnNumberTitle = TextSpans.formatNumber(resultBean.earn)
        binding.cashEarnNumberTitle.text = earnNumberTitle
        val bitmap = TextSpans.renderNumberBitmap(earnNumberTitle)
        binding.earnNumImg.setImageBitmap(bitmap)
        binding.cashGet.setOnClickListener { dismiss() }
        setOnDismissListener {
            // Recycling frees the bitmap's pixels once the view is gone, and null or
            // already-recycled bitmaps are skipped.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

}
