/*
 * A no-argument callback that shows the newbie lottery dialog; when that dialog calls back, a task
 * guide with TaskClickAction is posted onto the home content view.
 */
package app.home.ui

import com.talrobex.motionpro.business.main.HomeActivity
import lottery.LotteryNewbieDialog

class LotteryDialogLauncher(
    private val activity: HomeActivity,
    private val newDialog: Boolean
) : () -> Unit {
    override fun invoke() {
        LotteryNewbieDialog(activity, newDialog) {
            activity.binding?.homeContent?.post { NewUserGuideFlow(activity).showTaskGuide(false) { TaskClickAction(activity, it) } }
        }.show()
    }
}
