/*
 * Opens a new SignDialog, built from the stored tracker and activity, every time it is called with
 * a task; the TaskBean is not read.
 */
package com.talrobex.motionpro.business.main.task.dialog

import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean

/**
 * 打开签到弹窗
 */
class SignDialogOpener(
    private val tracker: LorreDexModel,
    private val activity: BaseFrameActivity
) : (TaskBean) -> Unit {

    override fun invoke(it: TaskBean) {
        SignDialog(tracker, activity).show()
    }
}
