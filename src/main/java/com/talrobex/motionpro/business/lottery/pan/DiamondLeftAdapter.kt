package com.talrobex.motionpro.business.lottery.pan

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrobex.motionpro.databinding.ItemViewLotteryDiamondBinding
import com.talrobex.motionpro.utils.SimpleAdapter
import com.talrobex.motionpro.utils.SimpleViewHolder

/**
 * Every item handed to this adapter must be a DiamondItem.DiamondBitmap, and every holder must
 * wrap an ItemViewLotteryDiamondBinding; otherwise the casts in onBindViewHolder throw.
 */
class DiamondLeftAdapter : SimpleAdapter<DiamondItem.DiamondBitmap, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleViewHolder<ItemViewLotteryDiamondBinding>).binding.rightIcon.setImageBitmap(
            getItem(position).bitmap
        )
    }

    /**
     * viewType is ignored, so all rows use the single diamond layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SimpleViewHolder(
            ItemViewLotteryDiamondBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
