/*
 * Holds one date string that Gson reads from the JSON key date.
 */
package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName

data class BonusDate(
    @SerializedName("date")
    val date: String
)
