/*
 * Shows the gold amount won in a lottery round, with an exchange-rate line and the number shown
 * both as text and as a rendered bitmap. onCreate builds this content and makes the button close
 * the dialog. updateCountdown rewrites the button label with the seconds value, using the exchange
 * or the get wording depending on exchange.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.databinding.DialogLotteryRPointGetGoldBinding
import lottery.ui.TextSpans

class ResultPointGetGoldDialog(
    context: Context,
    val resultBean: LotteryResultBean,
    val exchange: Boolean
) : BaseResultDialog(context) {

    private val binding by lazy {
        DialogLotteryRPointGetGoldBinding.inflate(layoutInflater)
    }
    /**
     * This value is returned as countdownSeconds, so this dialog reports 2.
     */
    private val type: Int = 2

    override fun updateCountdown(seconds: Int) {
        binding.cashGet.text =
            context.getString(
                if (exchange) R.string.lottery_r_btn_happy_exch_rp
                else R.string.lottery_r_btn_happy_get_rp,
                seconds
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // tips1 and tips2 are inserted into the container string and then passed again as the
        // keywords to highlight within it.
        val tips1 =
            context.getString(
                R.string.lottery_rate_gold,
                TextSpans.formatNumber(resultBean.exchangeRate)
            )
        val tips2 =
            context.getString(
                R.string.lottery_rate_tixian,
                TextSpans.formatNumber(resultBean.exchangedBase)
            )
        val tips = context.getString(R.string.lottery_rate_container, tips1, tips2)
        binding.cashDiamondRate.text = TextSpans.highlightKeywords(tips, tips1, tips2)

        val numStr = TextSpans.formatNumber(resultBean.earn)
        binding.cashEarnNumberTitle.text = numStr

        // renderNumberBitmap may return null, so the dismiss listener uses a safe call when
        // recycling.
        val bitmap = TextSpans.renderNumberBitmap(numStr)
        binding.earnNumImg.setImageBitmap(bitmap)

        binding.cashGet.setOnClickListener { dismiss() }

        // 释放bitmap
        setOnDismissListener { bitmap?.recycle() }
    }

    override val countdownSeconds: Int
        get() = type

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
