package com.talrobex.motionpro.business.main.task.dialog

import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean

/**
 * 打开0.01元看视频提现弹窗
 */
class High001RewardHandler(
    private val tracker: LorreDexModel,
    private val activity: BaseFrameActivity
) : (TaskBean) -> Unit {

    override fun invoke(it: TaskBean) {
        High001RewardsDialog(tracker, activity).show()
    }
}
