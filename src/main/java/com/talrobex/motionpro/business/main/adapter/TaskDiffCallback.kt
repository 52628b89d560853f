/*
 * Tells DiffUtil how two task lists differ. Rows count as the same task when their action matches,
 * and as unchanged only when the whole items are equal.
 */
package com.talrobex.motionpro.business.main.adapter

import androidx.recyclerview.widget.DiffUtil
import com.talrobex.motionpro.business.model.TaskAdapter

class TaskDiffCallback(
    private val oldList: List<TaskAdapter>,
    private val newList: List<TaskAdapter>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Duplicate actions within one list make those rows indistinguishable to DiffUtil.
        return oldList[oldItemPosition].action == newList[newItemPosition].action
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
