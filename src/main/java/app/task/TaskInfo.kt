/*
 * Pairs an integer icon with a TaskAction.
 */
package app.task

import com.talrobex.motionpro.business.model.TaskAction

data class TaskInfo(
    val icon: Int,
    val taskAction: TaskAction,
)
