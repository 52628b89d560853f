package reward

import analytics.StatManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.DialogTipsOpenShareRewardsBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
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
        activity.lifecycleScope.launch {
            val result = CoinVideoLauncher.launch(activity, CoinVideoParameter(listOf(AdPosKeyInfo("task_bonous_video", "task_bonous_event", "task_bonous_ad", ""))))
            if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
                ToastUtils.showResId(R.string.mm_video_error)
                return@launch
            }
            lorreDexModel.doneTask("bonous_reward_notice", result.code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.firstButton.setOnClickListener { onOpenClick() }
        binding.secondButton.setOnClickListener { dismiss() }
    }
}
