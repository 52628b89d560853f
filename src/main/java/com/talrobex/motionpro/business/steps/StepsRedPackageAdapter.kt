/*
 * Shows step red packages in a RecyclerView, using one of two layouts depending on whether each
 * package is received. getItemViewType maps each item to view type 0 or 1, onCreateViewHolder
 * inflates the matching layout and sizes its icon by scale, and onBindViewHolder sets the icon's
 * click behaviour. Only unreceived packages call clickListener, which gets no position or item.
 */
package com.talrobex.motionpro.business.steps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.model.StepsRedPackage
import com.talrobex.motionpro.databinding.ItemsStepBonusReceivedBinding
import com.talrobex.motionpro.databinding.ItemsStepBonusUnreceivedBinding
import app.core.AppGlobals

class StepsRedPackageAdapter(val clickListener: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by getItemCount and getItemViewType. Assigning a new list does not notify
     * RecyclerView on its own, so a refresh has to follow.
     */
    @JvmField
    var items: List<StepsRedPackage> = listOf()
    /**
     * Read only when a holder is created, so set it before the list is laid out. A later change
     * only affects holders created afterwards. At 0.5 the icon becomes about 25.5 by 41 dp.
     */
    var scale: Float = 1f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 falls through to the unreceived layout.
        return if (viewType == ReceivedViewHolder.VIEW_TYPE_RECEIVED) {
            val binding = ItemsStepBonusReceivedBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.items_step_bonus_received, parent, false)
            )
            binding.iconImage.updateLayoutParams {
                // Base size is 51 by 82 dp, converted to pixels, multiplied by scale and truncated
                // by toInt.
                width = (AppGlobals.dpToPx(parent.context, 51F) * scale).toInt()
                height = (AppGlobals.dpToPx(parent.context, 82F) * scale).toInt()
            }
            ReceivedViewHolder(binding)
        } else {
            val binding = ItemsStepBonusUnreceivedBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.items_step_bonus_unreceived, parent, false)
            )
            binding.iconImage.updateLayoutParams {
                width = (AppGlobals.dpToPx(parent.context, 51F) * scale).toInt()
                height = (AppGlobals.dpToPx(parent.context, 82F) * scale).toInt()
            }
            UnreceivedViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = items.size


    /**
     * 根据是否可领取返回不同类型的ViewHolder
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Received items give view type 0 and all others give 1, which is what onCreateViewHolder
        // checks for.
        return if (item.isReceived) ReceivedViewHolder.VIEW_TYPE_RECEIVED else 1
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val redPackage = items[position]
        if (holder is ReceivedViewHolder) {
            // An empty listener replaces any click handler left on a recycled view. Without it, a
            // received icon could still call clickListener.
            holder.binding.iconImage.setOnClickListener { }
        } else if (holder is UnreceivedViewHolder) {
            // Each tap on an unreceived icon calls the same clickListener, whatever position it is
            // at.
            holder.binding.iconImage.setOnClickListener { clickListener() }
        }
    }

    /**
     * 可领取的红包ViewHolder
     */
    class ReceivedViewHolder(val binding: ItemsStepBonusReceivedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE_RECEIVED = 0
        }
    }

    /**
     * 不可领取的红包ViewHolder
     */
    class UnreceivedViewHolder(val binding: ItemsStepBonusUnreceivedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE_UNRECEIVED = 0
        }
    }
}
