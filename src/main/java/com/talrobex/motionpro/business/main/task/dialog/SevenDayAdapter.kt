package com.talrobex.motionpro.business.main.task.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.ItemDialogSignitemBinding

/**
 * The seven days of the sign-in and the 5 yuan dialogs; [done] tells whether a day is completed.
 */
class SevenDayAdapter(var done: (Int) -> Boolean) : RecyclerView.Adapter<SevenDayAdapter.DayHolder>() {

    class DayHolder(val binding: ItemDialogSignitemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(ItemDialogSignitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val context = holder.itemView.context
        holder.binding.tvDay.text = context.getString(R.string.task_day_rp, position + 1)
        holder.binding.tvCash.setText(if (done(position)) R.string.task_video_watched else R.string.task_video_not_watched)
    }

    override fun getItemCount() = 7
}
