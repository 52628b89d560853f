package com.talrobex.motionpro.business.main.task.dialog

import analytics.StatManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.bonus.dialog.BonusDialogClickListener
import app.lorredex.LorreDexModel
import app.lorredex.PaymentCallback
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogSigninNewBinding
import com.talrobex.motionpro.databinding.ItemDialogSignitemBinding
import com.talrobex.motionpro.utils.SimpleAdapter
import com.talrobex.motionpro.utils.SimpleViewHolder
import com.talrobex.motionpro.video.AdPosKeyInfo
import dialog.BaseDialog
import kotlinx.coroutines.launch
import lottery.OwnerObserver

/**
 * 签到弹窗：七天签到进度，看视频签到；the task's updates run through OwnerObserver 3.
 */
class SignDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogSigninNewBinding by lazy { DialogSigninNewBinding.inflate(layoutInflater) }

    val hostContext: Context get() = activity

    private val taskObserver = OwnerObserver(this, 3)

    fun logEvent(event: String) {
        StatManager.getInstance().report("task_sign_event", event)
    }

    /**
     * Plays the reward video of [position], the sign-in reward, then pays the sign-in out; [listener]
     * hears the payout.
     */
    fun showRewardVideo(context: Context, position: String, needBind: Int, listener: SignRewardListener) {
        activity.lifecycleScope.launch {
            playTaskVideo(context, AdPosKeyInfo(position, "task_sign_event", "task_sign_ad", "")) ?: return@launch
            lorreDexModel.taskPayment(activity, position, needBind, listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(BonusDialogClickListener(this, 7))
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(activity, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }

    /** A day of the sign-in round: its number, whether it is signed, its reward. */
    class Day(val day: Int, val signed: Boolean, val cash: String)

    class SignDayAdapter : SimpleAdapter<Day, SimpleViewHolder<ItemDialogSignitemBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SimpleViewHolder(ItemDialogSignitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SimpleViewHolder<ItemDialogSignitemBinding>, position: Int) {
            val day = getItem(position)
            val context = holder.itemView.context
            holder.binding.tvDay.text = context.getString(R.string.task_day_rp, day.day)
            holder.binding.tvCash.text = if (day.signed) context.getString(R.string.task_video_watched) else day.cash
        }
    }

    class SignRewardListener(dialog: SignDialog, task: TaskBean) : PaymentCallback()
}
