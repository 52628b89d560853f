/*
 * Orders items by ascending TaskAdapter priority; every argument must be a TaskAdapter.
 */
package app.task

import com.talrobex.motionpro.business.model.TaskAdapter

class TaskPriorityComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        return compareValues((t1 as TaskAdapter).priority, (t2 as TaskAdapter).priority)
    }
}
