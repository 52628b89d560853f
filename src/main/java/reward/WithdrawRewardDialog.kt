package reward

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.bonus.dialog.CloseClickListener
import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.DialogTipsOpenShareRewardsBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.business.main.task.dialog.playTaskVideo
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 开启分红提醒：看一个视频完成提醒任务；the open button runs CloseClickListener 10.
 */
class WithdrawRewardDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogTipsOpenShareRewardsBinding by lazy { DialogTipsOpenShareRewardsBinding.inflate(layoutInflater) }

    @JvmField
    val adHelper = AdHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.firstButton.setOnClickListener(CloseClickListener(this, 10))
        binding.secondButton.setOnClickListener { dismiss() }
    }

    inner class AdHelper {
        /**
         * Plays the reward video of [position]; [listener] gets the cpm of a video that paid. The
         * video page loads its ad when it opens and tries once ([preload] false, [retry] 0).
         */
        fun showRewardAd(position: String, preload: Boolean, retry: Int, listener: RewardAdListener) {
            activity.lifecycleScope.launch {
                playTaskVideo(activity, AdPosKeyInfo(position, "task_bonous_event", "task_bonous_ad", ""))?.let(listener)
            }
        }
    }

    /** The notice's video paid: the task is reported with the video's cpm and the dialog closes. */
    class RewardAdListener(private val dialog: WithdrawRewardDialog) : (Int) -> Unit {
        override fun invoke(cpm: Int) {
            dialog.lorreDexModel.doneTask("bonous_reward_notice", cpm)
            dialog.dismiss()
        }
    }
}
