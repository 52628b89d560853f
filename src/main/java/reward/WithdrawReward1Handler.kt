package reward

import app.lorredex.LorreDexModel
import app.reward.RewardDialog
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean

/**
 * 打开看视频提现1元弹窗
 */
class WithdrawReward1Handler(
    private val tracker: LorreDexModel,
    private val activity: BaseFrameActivity
) : (TaskBean) -> Unit {

    override fun invoke(it: TaskBean) {
        RewardDialog(tracker, activity).show()
    }
}
