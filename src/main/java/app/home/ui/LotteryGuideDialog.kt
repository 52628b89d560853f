/*
 * A dialog placed over the lottery entrance that shows the current lottery chance count and runs
 * the caller's action when its container is tapped.
 */
package app.home.ui

import android.content.Context
import android.os.Bundle
import dialog.BaseDialog
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.ItemHomeLotteryGuideBinding
import lottery.LotteryPanRepository

class LotteryGuideDialog(
    context: Context,
    private val onAction: () -> Unit
) : BaseDialog(context) {

    private val binding by lazy {
        ItemHomeLotteryGuideBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Outside taps do not close it, so the guide ends only through the container tap or back.
        setCanceledOnTouchOutside(false)

        binding.lotteryContainer.setOnClickListener { onAction() }

        // With no lottery data loaded yet the chance shown is 0.
        val chance = LotteryPanRepository.indexDataView.value?.chance ?: 0
        binding.tvLottery.text = context.getString(R.string.home_adapter_lottery, chance)
    }
}
