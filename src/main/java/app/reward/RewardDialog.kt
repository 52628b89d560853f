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
import com.talrobex.motionpro.business.main.task.dialog.taskButtonText
import com.talrobex.motionpro.business.main.task.dialog.watchTaskVideo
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
        binding.btnWithdraw.setText(taskButtonText(bean.status))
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
            else -> activity.lifecycleScope.launch { lorreDexModel.watchTaskVideo(activity, ACTION, "task_1") }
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
