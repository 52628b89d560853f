package com.talrobex.motionpro.business.main.task.dialog

import analytics.StatManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.lorredex.LorreDexModel
import app.lorredex.PaymentCallback
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogWatchVideoWithdrawalBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import dialog.BaseDialog
import kotlinx.coroutines.launch
import lottery.RewardDialogObserver

/**
 * 看视频提现0.01元：每个视频一行，看完即可提现；the task's updates run through
 * RewardDialogObserver 2.
 */
class High001RewardsDialog(@JvmField val lorreDexModel: LorreDexModel, val owner: BaseFrameActivity) : BaseDialog(owner) {

    val binding: DialogWatchVideoWithdrawalBinding by lazy { DialogWatchVideoWithdrawalBinding.inflate(layoutInflater) }

    /** The page the dialog is shown over, which the payout starts from. */
    @JvmField
    val context: Context = owner

    private val taskObserver = RewardDialogObserver(this, 2)

    fun trackEvent(event: String) {
        StatManager.getInstance().report("task_001_event", event)
    }

    /** Pays the finished task out; [callback] hears the payout. */
    fun withdraw(context: Context, action: String, needBind: Int, callback: WithdrawCallback) {
        lorreDexModel.taskPayment(context as Activity, action, needBind, callback)
    }

    /** Plays the task's next video; a video that paid is reported with its cpm. */
    private suspend fun watchVideo() {
        val cpm = playTaskVideo(context, AdPosKeyInfo("task_001_video", "task_001_event", "task_001_ad", "")) ?: return
        lorreDexModel.doneTask("withdraw_interval_001", cpm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnWatch.setOnClickListener { owner.lifecycleScope.launch { watchVideo() } }
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(owner, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }

    /** One row per video of the task, the first [videoNum] of them watched. */
    class CustomAdapter(private val videoNum: Int, private val videoTotal: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            val state = if (position < videoNum) R.string.task_video_watched else R.string.task_video_not_watched
            (holder.itemView as TextView).text = context.getString(R.string.task_001_video_row, position + 1, context.getString(state))
        }

        override fun getItemCount() = videoTotal
    }

    class WithdrawCallback(dialog: High001RewardsDialog, task: TaskBean) : PaymentCallback()

    companion object
}
