package app.reward

import analytics.StatManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.bonus.dialog.CloseClickListener
import app.bonus.dialog.SettingsClickListener
import app.lorredex.LorreDexModel
import app.lorredex.PaymentCallback
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogYiYuanVideoTaskBinding
import dialog.BaseDialog
import lottery.ObserverDispatcher

/**
 * 看视频提现1元：已看/总数与进度，看满后提现；the task's updates run through ObserverDispatcher 2,
 * the button through CloseClickListener 8.
 */
class RewardDialog(@JvmField val lorreDexModel: LorreDexModel, @JvmField val owner: BaseFrameActivity) : BaseDialog(owner) {

    @JvmField
    val binding: DialogYiYuanVideoTaskBinding = DialogYiYuanVideoTaskBinding.inflate(layoutInflater)

    /** The page the dialog is shown over, which the payout starts from. */
    @JvmField
    val context: Context = owner

    private val taskObserver = ObserverDispatcher<TaskBean>(this, 2)

    fun reportEvent(event: String) {
        StatManager.getInstance().report("task_1_event", event)
    }

    /** Pays the finished task out; [callback] hears the payout. */
    fun withdraw(context: Context, action: String, needBind: Int, callback: WithdrawCallback) {
        lorreDexModel.taskPayment(context as Activity, action, needBind, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(SettingsClickListener(this, 5))
        binding.btnWithdraw.setOnClickListener(CloseClickListener(this, 8))
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(owner, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }

    class WithdrawCallback(dialog: RewardDialog, task: TaskBean) : PaymentCallback()

    companion object
}
