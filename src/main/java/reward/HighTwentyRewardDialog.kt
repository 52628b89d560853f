package reward

import analytics.StatManager
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogHighTwentyRewardsBinding
import com.talrobex.motionpro.business.main.task.dialog.taskButtonText
import com.talrobex.motionpro.business.main.task.dialog.watchTaskVideo
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 看视频抽20元：看满视频后转盘抽奖，停在抽中的金额上并提现
 */
class HighTwentyRewardDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogHighTwentyRewardsBinding by lazy { DialogHighTwentyRewardsBinding.inflate(layoutInflater) }

    private var task: TaskBean? = null

    val taskObserver = Observer<TaskBean> { bean ->
        task = bean
        val tip = when {
            bean.videoNum == 0 -> R.string.var_twenty_video_progress_init
            else -> PROGRESS_TIPS[minOf(bean.videoNum * PROGRESS_TIPS.size / maxOf(bean.videoTotal, 1), PROGRESS_TIPS.size - 1)]
        }
        binding.tipText.text = context.getString(tip, bean.videoNum, bean.videoTotal)
        binding.goLottery.setText(taskButtonText(bean.status))
    }

    /**
     * Draws for a finished task, otherwise plays the next video.
     */
    fun onDrawClick() {
        StatManager.getInstance().report("task_20_event", "task_20_watch_click")
        val bean = task ?: return
        when (bean.status) {
            30, 40 -> binding.luckyDraw.starAnimation(bean.withdraw) {
                lorreDexModel.taskPayment(activity, ACTION, bean.needBind)
                dismiss()
            }
            50 -> ToastUtils.showResId(R.string.come_tomorrow)
            else -> activity.lifecycleScope.launch { lorreDexModel.watchTaskVideo(activity, ACTION, "task_20") }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.clickArea.setOnClickListener { onDrawClick() }
        binding.goLottery.setOnClickListener { onDrawClick() }
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(activity, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }

    companion object {
        const val ACTION = "withdraw_reward_20"
        private val PROGRESS_TIPS = intArrayOf(
            R.string.var_twenty_video_progress_1,
            R.string.var_twenty_video_progress_2,
            R.string.var_twenty_video_progress_3,
            R.string.var_twenty_video_progress_4
        )
    }
}
