package app.reward

import analytics.StatManager
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogYiYuanVideoTaskBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 看视频提现1元：已看/总数与进度，看满后提现
 */
class RewardDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogYiYuanVideoTaskBinding by lazy { DialogYiYuanVideoTaskBinding.inflate(layoutInflater) }

    private var task: TaskBean? = null

    val taskObserver = Observer<TaskBean> { bean ->
        task = bean
        binding.tvVideoNum.text = bean.videoNum.toString()
        binding.tvVideoTotal.text = bean.videoTotal.toString()
        binding.progressBar.progress = if (bean.videoTotal > 0) bean.videoNum * 100 / bean.videoTotal else 0
        binding.btnWithdraw.setText(
            when (bean.status) {
                30, 40 -> R.string.tasks_withdraw
                50 -> R.string.come_tomorrow
                else -> R.string.tasks_watch_video
            }
        )
    }

    fun onWatchClick() {
        StatManager.getInstance().report("task_1_event", "task_1_watch_click")
        val bean = task ?: return
        when (bean.status) {
            30, 40 -> {
                lorreDexModel.taskPayment(activity, ACTION, bean.needBind)
                dismiss()
            }
            50 -> ToastUtils.showResId(R.string.come_tomorrow)
            else -> activity.lifecycleScope.launch {
                val result = CoinVideoLauncher.launch(activity, CoinVideoParameter(listOf(AdPosKeyInfo("task_1_video", "task_1_event", "task_1_ad", ""))))
                if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
                    ToastUtils.showResId(R.string.mm_video_error)
                    return@launch
                }
                lorreDexModel.doneTask(ACTION, result.code)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnWithdraw.setOnClickListener { onWatchClick() }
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
        const val ACTION = "withdraw_reward_1"
    }
}
