package com.talrobex.motionpro.business.main.task.dialog

import analytics.StatManager
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.bonus.dialog.CloseClickListener
import app.home.ui.HomeStateObserver
import app.lorredex.LorreDexModel
import app.lorredex.PaymentCallback
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogAlipayPaymentBinding
import com.talrobex.motionpro.databinding.ItemAlipayNotPaymentBinding
import com.talrobex.motionpro.utils.SimpleAdapter
import com.talrobex.motionpro.utils.SimpleViewHolder
import dialog.BaseDialog

/**
 * 连续7天看视频提现5元；the task's updates run through HomeStateObserver 1, the button through
 * CloseClickListener 7.
 */
class HighFiveRewardsDialog(@JvmField val lorreDexModel: LorreDexModel, @JvmField val owner: BaseFrameActivity) : BaseDialog(owner) {

    @JvmField
    val binding: DialogAlipayPaymentBinding = DialogAlipayPaymentBinding.inflate(layoutInflater)

    /** Text colours of a day still to watch and of a day done. */
    @JvmField
    val normalStyle = Color.parseColor("#FF999999")

    @JvmField
    val checkedStyle = Color.parseColor("#FFFF5A3C")

    private val taskObserver = HomeStateObserver(this, 1)

    fun reportEvent(event: String) {
        StatManager.getInstance().report("task_5_event", event)
    }

    /** Pays the finished task out; [callback] hears the payout. */
    fun requestWithdraw(activity: Activity, action: String, needBind: Int, callback: RewardCallback) {
        lorreDexModel.taskPayment(activity, action, needBind, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.bottomButton.setOnClickListener(CloseClickListener(this, 7))
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(owner, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }

    /** The seven days, all from one task: [withdrawalDay] tells the days done. */
    class DayItem(val day: Int, val withdrawalDay: BooleanArray, val normalStyle: Int, val checkedStyle: Int)

    /** The last day takes two columns, so the seven days fill two rows of four. */
    class DaySpanSizeLookup(private val item: DayItem) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = if (position == item.withdrawalDay.size - 1) 2 else 1
    }

    class DayAdapter : SimpleAdapter<DayItem, SimpleViewHolder<ItemAlipayNotPaymentBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SimpleViewHolder(ItemAlipayNotPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SimpleViewHolder<ItemAlipayNotPaymentBinding>, position: Int) {
            val item = getItem(position)
            val done = item.withdrawalDay[position]
            val context = holder.itemView.context
            holder.binding.tvDay.text = context.getString(R.string.task_day_rp, position + 1)
            holder.binding.tvState.setText(if (done) R.string.task_video_watched else R.string.task_video_not_watched)
            holder.binding.tvState.setTextColor(if (done) item.checkedStyle else item.normalStyle)
        }
    }

    class RewardCallback(dialog: HighFiveRewardsDialog, task: TaskBean) : PaymentCallback()

    companion object
}
