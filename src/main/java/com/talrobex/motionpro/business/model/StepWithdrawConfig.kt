package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each value is read straight from its JSON key; nothing here checks their relation.
 */
data class StepWithdrawConfig(
    @JsonName("split")
    val split: Int,
    @JsonName("less_split")
    val lessSplit: Int,
    @JsonName("greater_split")
    val greaterSplit: Int
)
