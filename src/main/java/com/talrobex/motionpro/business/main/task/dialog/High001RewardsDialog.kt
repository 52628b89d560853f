package com.talrobex.motionpro.business.main.task.dialog

import analytics.StatManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogWatchVideoWithdrawalBinding
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 看视频提现0.01元：每个视频一行，看完即可提现
 */
class High001RewardsDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogWatchVideoWithdrawalBinding by lazy { DialogWatchVideoWithdrawalBinding.inflate(layoutInflater) }

    private var task: TaskBean? = null

    private val rowAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val state = if (position < (task?.videoNum ?: 0)) R.string.task_video_watched else R.string.task_video_not_watched
            (holder.itemView as TextView).text =
                context.getString(R.string.task_001_video_row, position + 1, context.getString(state))
        }

        override fun getItemCount() = task?.videoTotal ?: 0
    }

    val taskObserver = Observer<TaskBean> { bean ->
        task = bean
        binding.tipsText.text = context.getString(R.string.reward_0011_tips, maxOf(bean.videoTotal - bean.videoNum, 0))
        rowAdapter.notifyDataSetChanged()
        binding.btnWatch.setText(taskButtonText(bean.status))
    }

    fun onWatchClick() {
        StatManager.getInstance().report("task_001_event", "task_001_watch_click")
        val bean = task ?: return
        when (bean.status) {
            30, 40 -> {
                lorreDexModel.taskPayment(activity, ACTION, bean.needBind)
                dismiss()
            }
            50 -> ToastUtils.showResId(R.string.come_tomorrow)
            else -> activity.lifecycleScope.launch { lorreDexModel.watchTaskVideo(activity, ACTION, "task_001") }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnWatch.setOnClickListener { onWatchClick() }
        binding.rewardList.layoutManager = LinearLayoutManager(context)
        binding.rewardList.adapter = rowAdapter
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
        const val ACTION = "withdraw_interval_001"
    }
}
