/*
 * A no-argument callback for later task guides: it reports a click event and opens the task,
 * leaving the newbie guide state untouched.
 */
package app.home.ui

import analytics.StatManager
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.model.TaskAdapter

class TaskClickAction(
    private val activity: HomeActivity,
    private val adapter: TaskAdapter
) : () -> Unit {

    override fun invoke() {
        StatManager.getInstance().report(
            "new_user_event",
            "new_home_task2_click"
        )
        activity.onTaskClick(adapter)
    }

}
