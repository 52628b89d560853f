package com.talrobex.motionpro.business.main.task.dialog

import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean

/**
 * 打开5元提现弹窗
 */
class HighFiveRewardHandler(
    private val tracker: LorreDexModel,
    private val activity: BaseFrameActivity
) : (TaskBean) -> Unit {

    override fun invoke(it: TaskBean) {
        HighFiveRewardsDialog(tracker, activity).show()
    }
}
