/*
 * Holds three integer step-withdraw settings that Gson fills from split, less_split and
 * greater_split.
 */
package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName

data class StepWithdrawConfig(
    @SerializedName("split")
    val split: Int,
    @SerializedName("less_split")
    val lessSplit: Int,
    @SerializedName("greater_split")
    val greaterSplit: Int
)
