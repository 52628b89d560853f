/*
 * Holds one reward slot's current and target amounts and its type, with a rounded remaining-amount
 * helper and a JSON toString.
 */
package com.talrobex.motionpro.business.lottery.bean

import java.math.BigDecimal

import app.tracking.GsonUtils

data class RewardBean(
    val current: Double,
    val finish: Double,
    val type: String
) {
    /**
     * Converts both doubles to BigDecimal, subtracts, then rounds half-up to two decimals; finish
     * 1.0 and current 0.333 give 0.667, returned as 0.67. When current exceeds finish the result
     * is negative, such as -2.0 for current 12 and finish 10.
     */
    fun leftNumber(): Double {
        val finishBig = BigDecimal(finish)
        val currentBig = BigDecimal(current)
        return finishBig.subtract(currentBig).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble()
    }

    override fun toString(): String {
        return GsonUtils.GSON.toJson(this)
    }
}
