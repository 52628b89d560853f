package com.talrobex.motionpro.business.main.task.dialog

import analytics.StatManager
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogAlipayPaymentBinding
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 连续7天看视频提现5元
 */
class HighFiveRewardsDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogAlipayPaymentBinding by lazy { DialogAlipayPaymentBinding.inflate(layoutInflater) }

    private var task: TaskBean? = null

    private val dayAdapter = SevenDayAdapter { task?.withdrawalDay?.getOrNull(it) == true }

    val taskObserver = Observer<TaskBean> { bean ->
        task = bean
        dayAdapter.notifyDataSetChanged()
        binding.bottomButton.setText(taskButtonText(bean.status))
    }

    /**
     * Pays out a finished task; otherwise plays the day's video.
     */
    fun onWatchClick() {
        StatManager.getInstance().report("task_5_event", "task_5_watch_click")
        val bean = task ?: return
        when (bean.status) {
            30, 40 -> {
                lorreDexModel.taskPayment(activity, "withdraw_reward_5", bean.needBind)
                dismiss()
            }
            50 -> ToastUtils.showResId(R.string.come_tomorrow)
            else -> activity.lifecycleScope.launch { watchVideo() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.bottomButton.setOnClickListener { onWatchClick() }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 7)
        binding.recyclerView.adapter = dayAdapter
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(activity, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }
}
