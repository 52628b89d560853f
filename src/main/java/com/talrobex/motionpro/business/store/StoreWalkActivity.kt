/*
 * Lets the user adjust three walking targets stored in Prefs, each with minus and plus buttons on
 * its own row, and saves them on submit. Each WalkSettingItem reads its stored value once when it
 * is created and fills its row's views. It then keeps the edited value only in memory. Nothing is
 * written until submitBtn is clicked, when every item's current value is put to Prefs under its
 * key.
 */
package com.talrobex.motionpro.business.store

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.StoreActivityWalkSettingBinding
import com.talrobex.motionpro.databinding.ViewWalkSettingItemBinding
import app.prefs2.Prefs
import app.core.AppGlobals
import ui.StatusBarHelper

class StoreWalkActivity : BaseFrameActivity() {

    override fun onPrivacyAccepted(savedInstanceState: Bundle?) {
        frameActivity = this
        StatusBarHelper.setup(this)
        val binding = StoreActivityWalkSettingBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // The top margin is set to the status bar height so the navigation bar sits below the
        // status bar.
        val params = binding.naviBar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = AppGlobals.getStatusBarHeight(this)
        binding.naviBar.layoutParams = params

        // The numbers 6000, 1500 and 200 are the defaults shown when the key has no stored value
        // yet.
        val settingItems = listOf(
            WalkSettingItem(
                "sp_store_walk_setting_step", 6000, R.string.store_step,
                binding.settingStep
            ),
            WalkSettingItem(
                "sp_store_walk_setting_melter", 1500, R.string.store_melter,
                binding.settingMelter
            ),
            WalkSettingItem(
                "sp_store_walk_setting_calories", 200, R.string.store_calories,
                binding.settingCalories
            ),
        )

        binding.submitBtn.setOnClickListener {
            // Leaving the screen without clicking discards any edits, since values live only in
            // the items until here.
            settingItems.forEach { Prefs.putInt(it.key, it.value, null) }
        }
    }

    class WalkSettingItem(
        val key: String,
        defaultValue: Int,
        @StringRes stringResId: Int,
        private val binding: ViewWalkSettingItemBinding) {
        val step = 100
        /**
         * Read once when the item is created, so later changes to this key in Prefs are not
         * reflected on screen.
         */
        var value = Prefs.getInt(key, defaultValue, null)

        init {
            binding.description.setText(stringResId)
            refreshValue()
            binding.minus.setOnClickListener {
                // Keeps the value at zero or above. For example, 150 becomes 50, then 50 − 100 <
                // 0, so a further tap leaves 50. The add button has no upper bound.
                if (value - step >= 0) {
                    value -= step
                    refreshValue()
                }
            }
            binding.add.setOnClickListener {
                value += step
                refreshValue()
            }
        }

        fun refreshValue() {
            binding.number.text = value.toString()
        }
    }

}
