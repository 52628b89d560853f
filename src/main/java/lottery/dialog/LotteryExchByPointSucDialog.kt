/*
 * Shows the amount gained after a point exchange. The given amount is formatted once, set as text
 * and rendered into a bitmap. Glide then loads a raw animation resource into exchSuc, and the
 * bitmap is recycled on dismiss. It reports 3 as countdownSeconds, where the two rate dialogs
 * report 2.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import com.bumptech.glide.Glide
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.DialogLotteryRDiamondExchByPointSucBinding
import lottery.ui.TextSpans

class LotteryExchByPointSucDialog(context: Context, private val amount: Double) : BaseResultDialog(context) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private val binding by lazy { DialogLotteryRDiamondExchByPointSucBinding.inflate(layoutInflater) }

    override val countdownSeconds = 3

    override fun updateCountdown(second: Int) {
        binding.cashGet.text = context.getString(R.string.lottery_r_btn_happy_get_rp, second)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val diaAmountStr = TextSpans.formatNumber(amount)
        binding.cashEarnNumberTitle.text = diaAmountStr
        val bitmap = TextSpans.renderNumberBitmap(diaAmountStr)
        binding.diamondEarnNumImh.setImageBitmap(bitmap)
        binding.cashGet.setOnClickListener { dismiss() }
        // Glide is bound to the image view, so the load follows that view's lifecycle.
        Glide.with(binding.exchSuc)
            .load(R.raw.lottery_exch2)
            .into(binding.exchSuc)
        // The null check covers renderNumberBitmap returning no bitmap, and isRecycled prevents a
        // second recycle.
        setOnDismissListener {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

}
