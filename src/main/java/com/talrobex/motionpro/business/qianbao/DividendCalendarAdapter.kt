/*
 * Shows a calendar of dividend income in a RecyclerView, with weekday headers, blank cells and
 * three kinds of income cell. getItemViewType turns each CalendarItem type into a layout resource
 * id. onCreateViewHolder inflates that layout and picks the holder class for it, and
 * onBindViewHolder fills the holder based on its class. The public items list and the scale field
 * are state shared with callers. Cell sizes are multiplied by scale once, when a holder is
 * created, while text sizes are recomputed from stored sp values on every bind, so scale should be
 * set before the first layout.
 */
package com.talrobex.motionpro.business.qianbao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarItem
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.ItemDividendEmptyBinding
import com.talrobex.motionpro.databinding.ItemDividendIncomeHighBinding
import com.talrobex.motionpro.databinding.ItemDividendIncomeLowBinding
import com.talrobex.motionpro.databinding.ItemDividendIncomeZeroBinding
import com.talrobex.motionpro.databinding.ItemDividendWeekdayBinding

class DividendCalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback reads this list by position, and the adapter never notifies itself. Callers
     * that change the list must call a notify method before the change shows.
     */
    val items = mutableListOf<CalendarItem>()
    @JvmField var scale = 1f

    inner class WeekdayViewHolder(val binding: ItemDividendWeekdayBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps no binding because an empty cell has nothing to bind.
     */
    inner class EmptyViewHolder(binding: ItemDividendEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class IncomeLowViewHolder(val binding: ItemDividendIncomeLowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * textSize is in pixels, so dividing by scaledDensity gives sp, the unit
         * setTextSize(Float) takes. For example, 42 px at scaledDensity 3 gives 14 sp.
         */
        val amountOrigin = binding.amountText.textSize / binding.root.resources.displayMetrics.scaledDensity
        val labelOrigin = binding.labelText.textSize / binding.root.resources.displayMetrics.scaledDensity
    }

    /**
     * Has the same fields as IncomeLowViewHolder and is bound the same way; only the layout
     * differs.
     */
    inner class IncomeHighViewHolder(val binding: ItemDividendIncomeHighBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val amountOrigin = binding.amountText.textSize / binding.root.resources.displayMetrics.scaledDensity
        val labelOrigin = binding.labelText.textSize / binding.root.resources.displayMetrics.scaledDensity
    }

    inner class IncomeZeroViewHolder(val binding: ItemDividendIncomeZeroBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val amountOrigin = binding.amountText.textSize / binding.root.resources.displayMetrics.scaledDensity
        val labelOrigin = binding.labelText.textSize / binding.root.resources.displayMetrics.scaledDensity
    }

    // Multiplies the view's layout width and height by scale
    fun View.scaleView() {
        // The params exist because onCreateViewHolder inflates with the parent. Sizes are
        // truncated by toInt, so a width of 101 px at scale 1.5 becomes 151, not 152.
        val layoutParams = layoutParams
        layoutParams.width = (layoutParams.width * scale).toInt()
        layoutParams.height = (layoutParams.height * scale).toInt()
        // Assigning the params again makes the view request a new layout with the new size.
        setLayoutParams(layoutParams)
    }

    /**
     * Returning layout ids as view types lets onCreateViewHolder branch on them directly.
     */
    override fun getItemViewType(position: Int): Int {
        // A type outside the CalendarItem constants throws.
        return when (items[position].type) {
            CalendarItem.TYPE_WEEK_HEADER -> R.layout.item_dividend_weekday
            CalendarItem.TYPE_EMPTY -> R.layout.item_dividend_empty
            CalendarItem.TYPE_INCOME_HIGH -> R.layout.item_dividend_income_high
            CalendarItem.TYPE_INCOME_LOW -> R.layout.item_dividend_income_low
            CalendarItem.TYPE_INCOME_ZERO -> R.layout.item_dividend_income_zero
            else -> throw IllegalArgumentException("Invalid item type")
        }
    }

    /**
     * Each holder class comes from exactly one view type in onCreateViewHolder, so branching on
     * the class matches branching on the item type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is WeekdayViewHolder -> {
                // A null dayOfWeek shows an empty header instead of failing.
                holder.binding.dayText.text = item.dayOfWeek ?: ""
            }

            is EmptyViewHolder -> {}
            is IncomeLowViewHolder -> {
                val binding = holder.binding
                // The large text shows the day of the month, and the label shows the income
                // through the dividend_income format string.
                binding.amountText.text = item.dayOfMonth.toString()
                binding.labelText.text = binding.root.context.getString(R.string.dividend_income, item.income)
                var origin = holder.amountOrigin
                // The sizes are read once when the holder is created, so a rebind does not
                // multiply them by scale again.
                binding.amountText.setTextSize(origin * scale)
                origin = holder.labelOrigin
                binding.labelText.setTextSize(origin * scale)
            }

            is IncomeHighViewHolder -> {
                val binding = holder.binding
                binding.amountText.text = item.dayOfMonth.toString()
                binding.labelText.text = binding.root.context.getString(R.string.dividend_income, item.income)
                var origin = holder.amountOrigin
                binding.amountText.setTextSize(origin * scale)
                origin = holder.labelOrigin
                binding.labelText.setTextSize(origin * scale)
            }

            is IncomeZeroViewHolder -> {
                val binding = holder.binding
                binding.amountText.text = item.dayOfMonth.toString()
                binding.labelText.text = binding.root.context.getString(R.string.dividend_income, item.income)
                var origin = holder.amountOrigin
                binding.amountText.setTextSize(origin * scale)
                origin = holder.labelOrigin
                binding.labelText.setTextSize(origin * scale)
            }

            else -> throw IllegalArgumentException("Invalid ViewHolder found")
        }
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView attaches the view itself while the root
     * still gets layout params from the parent for scaleView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_dividend_weekday -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dividend_weekday, parent, false)
                ItemDividendWeekdayBinding.bind(view).let {
                    // scaleView runs only here, so a recycled holder keeps the size from the scale
                    // in effect when it was created.
                    WeekdayViewHolder(it).also { holder -> holder.binding.root.scaleView() }
                }
            }

            R.layout.item_dividend_income_low -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dividend_income_low, parent, false)
                ItemDividendIncomeLowBinding.bind(view).let {
                    IncomeLowViewHolder(it).also { holder -> holder.binding.root.scaleView() }
                }
            }

            R.layout.item_dividend_income_high -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dividend_income_high, parent, false)
                ItemDividendIncomeHighBinding.bind(view).let {
                    IncomeHighViewHolder(it).also { holder -> holder.binding.root.scaleView() }
                }
            }

            R.layout.item_dividend_income_zero -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dividend_income_zero, parent, false)
                ItemDividendIncomeZeroBinding.bind(view).let {
                    IncomeZeroViewHolder(it).also { holder -> holder.binding.root.scaleView() }
                }
            }

            R.layout.item_dividend_empty -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dividend_empty, parent, false)
                ItemDividendEmptyBinding.bind(view).let {
                    // Here the root is scaled before the holder exists, which has the same effect
                    // as the other branches because the holder does not change its size.
                    it.root.scaleView()
                    EmptyViewHolder(it)
                }
            }

            else -> throw IllegalArgumentException("Invalid view type")

        }
    }

    override fun getItemCount(): Int = items.size

}
