package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Carries the date as the raw string from the "date" key, unparsed.
 */
data class BonusDate(
    @JsonName("date")
    val date: String
)
