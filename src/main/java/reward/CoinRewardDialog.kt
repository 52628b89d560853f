package reward

import android.content.Context
import android.os.Bundle
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.DialogShareRewardTipsBinding
import dialog.BaseDialog

/**
 * Tells the user how much share money a task added. Nothing is shown for a zero amount.
 */
class CoinRewardDialog(context: Context, private val coins: Double, private val title: String) : BaseDialog(context) {

    companion object {
        @JvmStatic
        fun show(context: Context, coins: Double, title: String) {
            if (coins <= 0) return
            CoinRewardDialog(context, coins, title).show()
        }
    }

    private val binding: DialogShareRewardTipsBinding by lazy {
        DialogShareRewardTipsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.messageText.text = context.getString(R.string.task_coin_reward_rp, coins)
        binding.confirmButton.setOnClickListener { dismiss() }
    }
}
