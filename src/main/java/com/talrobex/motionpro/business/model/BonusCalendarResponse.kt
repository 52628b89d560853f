package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Field names map the JSON keys through JsonName; the two maps keep whatever keys and amounts the
 * response holds.
 */
data class BonusCalendarResponse(
    @JsonName("is_first")
    val isFirst: Boolean,
    @JsonName("bonus_list")
    val bonusCalendars: Map<String, Float>,
    @JsonName("withdraw_list")
    val withdrawList: Map<String, Float>,
)
