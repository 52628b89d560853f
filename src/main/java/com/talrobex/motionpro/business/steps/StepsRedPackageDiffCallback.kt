/*
 * Tells DiffUtil how two red package lists differ. Items at two positions count as the same item
 * when they are equal as whole objects. Their contents count as unchanged when isReceived matches,
 * and no other field is compared.
 */
package com.talrobex.motionpro.business.steps

import androidx.recyclerview.widget.DiffUtil
import com.talrobex.motionpro.business.model.StepsRedPackage

/**
 * RedPackage对比用的Callback,目前简单比较红包是否被领取
 */
class StepsRedPackageDiffCallback(
    private val oldList: List<StepsRedPackage>,
    private val newList: List<StepsRedPackage>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses equals on the whole object, so any field difference makes DiffUtil see a removal
        // plus an insertion rather than a change.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Called by DiffUtil only for pairs that areItemsTheSame already matched.
        return oldList[oldItemPosition].run { isReceived == newList[newItemPosition].isReceived }
    }

}
