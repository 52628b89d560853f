/*
 * Renders the home task list in a RecyclerView whose rows all share a fixed height. Each item's
 * itemViewType picks the holder: 0 inflates a task row, and any other value gives a blank spacer
 * of the same height. Task rows show an icon, a title and a button whose look and click handler
 * depend on the item's TaskButtonType. The items list is filled from outside the adapter.
 */
package com.talrobex.motionpro.business.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.model.TaskAdapter
import com.talrobex.motionpro.business.model.TaskButtonType
import com.talrobex.motionpro.databinding.ItemHomeTaskBinding
import listener.TaskButtonClickListener
import listener.TaskClickListener
import lottery.ui.GoldClickListener

class HomeAdapter(
    private val itemHeight: Int,
    private val listener: TaskClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 数据容器列表，存储TaskAdapter对象
    val items = mutableListOf<TaskAdapter>()

    class TaskViewHolder(
        val binding: ItemHomeTaskBinding,
        val listener: TaskClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE_TASK = 0
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
            // Matches TaskViewHolder.VIEW_TYPE_TASK; the shared listener is stored on the holder.
            0 -> return TaskViewHolder(
                ItemHomeTaskBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )

                else -> return EmptyViewHolder(View(parent.context).apply {
                    // Zero width with itemHeight as height keeps the spacer the same height as a
                    // task row.
                    layoutParams = ViewGroup.LayoutParams(0, itemHeight)
                })
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer holders have nothing to bind.
        if (holder is TaskViewHolder) {
            val item = items[position]
            // Height is set again on every bind, overriding whatever height the inflated layout
            // declared.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                height = itemHeight
            }
            with(holder) {
                item.icon.let {
                    // R.drawable.icon_wechat is shown while the icon loads.
                    Glide.with(holder.itemView.context).load(it)
                        .placeholder(R.drawable.icon_wechat).into(binding.ivIcon)
                }
                binding.tvTitle.text = item.tittle
                binding.tvButton.text = item.button.type
                // 根据按钮类型设置背景
                when (item.button) {
                    TaskButtonType.GO_LOTTERY, TaskButtonType.GO_FINISH -> {
                        binding.tvButton.setBackgroundResource(R.drawable.bg_equal_money)
                        // A new listener is made on each bind, carrying this holder and the item
                        // bound to it.
                        binding.tvButton.setOnClickListener(
                            TaskButtonClickListener(
                                holder, item
                            )
                        )
                    }

                    TaskButtonType.COME_TOMORROW -> {
                        binding.tvButton.setBackgroundResource(R.drawable.bg_btn_not_available)
                        // COME_TOMORROW is GoldClickListener.taskInfoClick (kind 1), which only logs.
                        binding.tvButton.setOnClickListener(GoldClickListener.taskInfoClick)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    // 根据itemType确定视图类型
    override fun getItemViewType(position: Int): Int {
        // Must return 0 for task rows; any other value makes onCreateViewHolder build a spacer.
        return items[position].itemViewType
    }
}
