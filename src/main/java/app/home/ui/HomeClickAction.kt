/*
 * A no-argument callback for the first newbie task guide: it reports the click, opens the task,
 * stores the task's action in the guide manager and then moves the guide on.
 */
package app.home.ui

import analytics.StatManager
import app.task.NewbieGuideManager
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.model.TaskAdapter

class HomeClickAction(
    private val activity: HomeActivity,
    private val adapter: TaskAdapter
) : () -> Unit {

    override fun invoke() {
        StatManager.getInstance().report(
            "new_user_event",
            "new_home_click"
        )
        activity.onTaskClick(adapter)
        NewbieGuideManager.currentAction = adapter.action
        NewbieGuideManager.transition(false)
    }

}
