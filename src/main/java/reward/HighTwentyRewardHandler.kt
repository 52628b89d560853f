package reward

import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean

/**
 * 打开看视频抽20元弹窗
 */
class HighTwentyRewardHandler(
    private val tracker: LorreDexModel,
    private val activity: BaseFrameActivity
) : (TaskBean) -> Unit {

    override fun invoke(it: TaskBean) {
        HighTwentyRewardDialog(tracker, activity).show()
    }
}
