package app.home.ui

import com.talrobex.motionpro.business.main.HomeActivity
import lottery.LotteryNewbieDialog

class LotteryDialogLauncher(
    private val activity: HomeActivity,
    private val newDialog: Boolean
) : () -> Unit {
    /**
     * Shows the newbie lottery dialog; its callback posts the next step to the home content view.
     */
    override fun invoke() {
        LotteryNewbieDialog(activity, newDialog) {
            activity.binding.homeContent.post(androidx.core.app.a_2(activity, 5))
        }.show()
    }
}
