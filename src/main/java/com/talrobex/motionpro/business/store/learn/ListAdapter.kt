/*
 * Binds each WalkLeanBean into a StoreItemWalkLearnBinding row with its text fields and a rounded,
 * center-cropped icon loaded by Glide. Tapping a row asks the owning LearnFragment to show
 * FragmentVideoPlayer for the item's describe and url. The cast in onBindViewHolder relies on
 * every holder coming from onCreateViewHolder.
 */
package com.talrobex.motionpro.business.store.learn

import ad.AdLog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.talrobex.motionpro.business.store.learn.bean.WalkLeanBean
import com.talrobex.motionpro.databinding.StoreItemWalkLearnBinding
import com.talrobex.motionpro.utils.SimpleAdapter
import com.talrobex.motionpro.utils.SimpleViewHolder

class ListAdapter(private val fragment: LearnFragment) : SimpleAdapter<WalkLeanBean, RecyclerView.ViewHolder>() {

    /**
     * Corner radius is converted from 8dp once, so every bind reuses the same pixel value.
     */
    private val iconRadius = AdLog.dpToPx(8f).toInt()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SimpleViewHolder<StoreItemWalkLearnBinding>
        val item = getItem(position) as WalkLeanBean
        vh.binding.apply {
            title.text = item.title
            des.text = item.describe

            Glide.with(image)
                .load(item.icon)
                .transform(CenterCrop(), RoundedCorners(iconRadius))
                .into(image)

            root.setOnClickListener {
                fragment.setNewFragment(FragmentVideoPlayer.create(item.describe, item.url))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SimpleViewHolder(
            StoreItemWalkLearnBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
