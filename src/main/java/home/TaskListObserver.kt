package home

import androidx.lifecycle.Observer
import com.talrobex.motionpro.business.model.Task

/** Hands each non-null task list that TasksManager posts to the home list's updater. */
class TaskListObserver(private val updater: (List<Task>) -> Unit, private val kind: Int) : Observer<List<Task>?> {
    override fun onChanged(value: List<Task>?) {
        value ?: return
        updater(value)
    }
}
