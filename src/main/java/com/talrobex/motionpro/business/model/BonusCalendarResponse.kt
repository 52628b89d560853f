package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName

/**
 * Field names map the JSON keys through SerializedName; the two maps keep whatever keys and amounts the
 * response holds.
 */
data class BonusCalendarResponse(
    @SerializedName("is_first")
    val isFirst: Boolean,
    @SerializedName("bonus_list")
    val bonusCalendars: Map<String, Float>,
    @SerializedName("withdraw_list")
    val withdrawList: Map<String, Float>,
)
