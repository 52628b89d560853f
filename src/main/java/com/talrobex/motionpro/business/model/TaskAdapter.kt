/*
 * Holds the data for one task row: an action, an optional drawable icon, a title, a button kind, a
 * view type and a priority. getEmptyTask builds a placeholder row with no icon, a blank title,
 * VIEW_TYPE_EMPTY and priority 1000.
 */
package com.talrobex.motionpro.business.model

import androidx.annotation.DrawableRes

data class TaskAdapter(
    val action: TaskAction,
    @DrawableRes
    val icon: Int?,
    val tittle: String,
    val button: TaskButtonType,
    val itemViewType: Int,
    val priority: Int
) {
    companion object {
        const val VIEW_TYPE_TASK = 0
        const val VIEW_TYPE_EMPTY = 1

        fun getEmptyTask() = TaskAdapter(TaskAction.BONOUS_REWARD_NOTICE, null, "", TaskButtonType.COME_TOMORROW, VIEW_TYPE_EMPTY, 1000)
    }

}
