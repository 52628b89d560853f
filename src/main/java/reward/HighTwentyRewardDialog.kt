package reward

import analytics.StatManager
import android.content.Context
import android.os.Bundle
import app.bonus.dialog.BonusDialogClickListener
import app.lorredex.LorreDexModel
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogHighTwentyRewardsBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.business.main.task.dialog.playTaskVideo
import dialog.BaseDialog
import lottery.OwnerObserver

/**
 * 看视频抽20元：看满视频后转盘抽奖，停在抽中的金额上并提现；the task's updates run through
 * OwnerObserver 2, the clicks through BonusDialogClickListener 5.
 */
class HighTwentyRewardDialog(val lorreDexModel: LorreDexModel, val host: BaseFrameActivity) : BaseDialog(host) {

    val binding: DialogHighTwentyRewardsBinding by lazy { DialogHighTwentyRewardsBinding.inflate(layoutInflater) }

    val hostContext: Context get() = host

    /** The progress tips: the first before any video, then one of them at random. */
    val tipResIds = intArrayOf(
        R.string.var_twenty_video_progress_init,
        R.string.var_twenty_video_progress_1,
        R.string.var_twenty_video_progress_2,
        R.string.var_twenty_video_progress_3,
        R.string.var_twenty_video_progress_4
    )

    private val taskObserver = OwnerObserver(this, 2)

    fun reportEvent(event: String) {
        StatManager.getInstance().report("task_20_event", event)
    }

    /** Plays the task's next video; a video that paid is reported with its cpm. */
    suspend fun receiveReward() {
        val cpm = playTaskVideo(hostContext, AdPosKeyInfo("task_20_video", "task_20_event", "task_20_ad", "")) ?: return
        lorreDexModel.doneTask("withdraw_reward_20", cpm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.clickArea.setOnClickListener(BonusDialogClickListener(this, 5))
        binding.goLottery.setOnClickListener(BonusDialogClickListener(this, 5))
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(host, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }

    /** The draw has stopped on the prize: the task is paid out and the dialog closes. */
    class DrawFinishCallback(private val dialog: HighTwentyRewardDialog, private val task: TaskBean) : () -> Unit {
        override fun invoke() {
            dialog.lorreDexModel.taskPayment(dialog.host, "withdraw_reward_20", task.needBind)
            dialog.dismiss()
        }
    }
}
