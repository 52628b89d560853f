/*
 * Shows QianbaoRecordBean entries as rows through SimpleAdapter and SimpleViewHolder.
 * onCreateViewHolder wraps one inflated ItemQianbaoRecordsBinding for each row, and
 * onBindViewHolder fills it from getItem, using string resources from AppGlobals.context.
 */
package com.talrobex.motionpro.business.qianbao

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.QianbaoViewModel
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.qianbao.bean.QianbaoRecordBean
import com.talrobex.motionpro.databinding.ItemQianbaoRecordsBinding
import com.talrobex.motionpro.utils.SimpleAdapter
import com.talrobex.motionpro.utils.SimpleViewHolder
import app.core.AppGlobals
import dialogs.RecordClickListeners
import lottery.ui.TextSpans

class QianbapRecordAdapter(
    viewModel: QianbaoViewModel
) : SimpleAdapter<QianbaoRecordBean, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemQianbaoRecordsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds because onCreateViewHolder only ever creates this holder type.
        holder as SimpleViewHolder<ItemQianbaoRecordsBinding>
        val item = getItem(position) as QianbaoRecordBean
        val context = AppGlobals.context
        holder.binding.apply {
            // The row number is 1-based, so position 0 shows 1.
            countText.text = (position + 1).toString()
            dateText.text = item.date
            typeText.text = item.des
            // cash is converted to Double before formatting and is inserted into the rupiah-unit
            // string.
            cashText.text = context.getString(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(item.cash.toDouble()))
            // The codes 200, 1 and 199 each have their own status string, and any other code shows
            // the unknown string.
            statusText.text = when (item.state) {
                200 -> context.getString(R.string.qianbao_record_status_suc)
                1 -> context.getString(R.string.qianbao_record_status_ing)
                199 -> context.getString(R.string.qianbao_record_status_fail)
                else -> context.getString(R.string.qianbao_record_status_unknown)
            }
            // Every state gets the same gray background.
            statusText.setBackgroundResource(R.drawable.shape_qianbao_status_gray)
            // All rows share one listener object, which receives only the clicked view from this
            // binding.
            statusText.setOnClickListener(RecordClickListeners)
        }
    }
}
