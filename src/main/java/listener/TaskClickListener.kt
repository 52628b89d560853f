package listener

import com.talrobex.motionpro.business.model.TaskAdapter

/** Receives taps on a home task row's button; HomeActivity implements it. */
interface TaskClickListener {
    fun onTaskClick(taskAdapter: TaskAdapter)
}
