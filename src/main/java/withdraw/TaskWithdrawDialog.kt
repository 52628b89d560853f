package withdraw

import android.os.Bundle
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.databinding.DialogShareRewardTipsBinding
import dialog.BaseDialog
import lottery.LotteryPanRepository
import lottery.ui.TextSpans

/**
 * The home withdraw button: how much cash the lottery still needs before it can be withdrawn, and
 * the way to the wheel.
 */
class TaskWithdrawDialog(val activity: HomeActivity) : BaseDialog(activity) {

    private val binding: DialogShareRewardTipsBinding by lazy { DialogShareRewardTipsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val left = TextSpans.formatNumber(LotteryPanRepository.getCashReward()?.leftNumber() ?: 0)
        val amount = context.getString(R.string.lottery_user_cash_space, left)
        binding.messageText.text = context.getString(R.string.lottery_suc_withdraw_rp, amount)
        binding.confirmButton.setText(R.string.task_withdraw_go_lottery)
        binding.confirmButton.setOnClickListener {
            dismiss()
            activity.showLottery()
        }
    }
}
