/*
 * Draws one day's bar in the home step chart. Each position gets the weekday label of the same
 * index and a vertical bias taken from the item's progress. Positions 0 to 6 map to Monday to
 * Sunday, so the list must hold at most seven items, or weekdayLabels indexing throws.
 */
package com.talrobex.motionpro.business.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.talrobex.motionpro.databinding.StoreViewHomeStepBinding
import com.talrobex.motionpro.utils.SimpleAdapter
import com.talrobex.motionpro.utils.SimpleViewHolder
import store.StepProgress
import app.core.AppGlobals

/**
 * 主页步数统计 ， 具体一周一天的柱状图
 */
class HomeStepRvAdapter : SimpleAdapter<StepProgress, RecyclerView.ViewHolder>() {
    val weekdayLabels = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周天")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with the application context and no parent, so root layout params from the XML
        // are not resolved against the RecyclerView.
        return SimpleViewHolder(
            StoreViewHomeStepBinding.inflate(
                LayoutInflater.from(
                    AppGlobals.application
                ), null, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SimpleViewHolder<StoreViewHomeStepBinding>
        val item = getItem(position)
        item as StepProgress
        (holder.binding as StoreViewHomeStepBinding).weekText.text = weekdayLabels[position]
        // Building the constraint set again on every bind keeps a recycled holder from showing its
        // earlier bias. Cloning requires the root to be a ConstraintLayout.
        ConstraintSet().apply {
            clone(holder.binding.root)
            // Bias is 1 minus progress. A progress of 0.2 gives 0.8, placing the space 80% of the
            // way down, while 0 pins it to the bottom.
            setVerticalBias(holder.binding.space.id, (1F - item.progress))
            applyTo(holder.binding.root)
        }
    }
}
