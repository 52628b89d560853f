package reward

import analytics.StatManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.DialogTipsOpenShareRewardsBinding
import com.talrobex.motionpro.business.main.task.dialog.watchTaskVideo
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 开启分红提醒：看一个视频完成提醒任务
 */
class WithdrawRewardDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogTipsOpenShareRewardsBinding by lazy { DialogTipsOpenShareRewardsBinding.inflate(layoutInflater) }

    fun onOpenClick() {
        StatManager.getInstance().report("task_bonous_event", "task_bonous_open_click")
        dismiss()
        activity.lifecycleScope.launch { lorreDexModel.watchTaskVideo(activity, "bonous_reward_notice", "task_bonous") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.firstButton.setOnClickListener { onOpenClick() }
        binding.secondButton.setOnClickListener { dismiss() }
    }
}
