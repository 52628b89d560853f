/*
 * Holds the result of one lottery draw. Gson fills it, and SerializedName maps snake_case keys
 * such as exchange_rate onto camelCase properties.
 */
package com.talrobex.motionpro.business.lottery.bean

import com.google.gson.annotations.SerializedName

data class LotteryResultBean(
    val chance: Int,
    val progress: String,
    val type: String,
    val earn: Double,
    val current: Double,
    val finish: Double,
    @field:SerializedName("exchange_rate")
    val exchangeRate: Double,
    @field:SerializedName("exchange_to")
    val exchangeTo: String,
    @field:SerializedName("exchange_base")
    val exchangedBase: Double,
    @field:SerializedName("exchange_value")
    val exchangeValue: Double,
    @field:SerializedName("tixian_action")
    val tixianAction: String,
    @field:SerializedName("bind_type")
    val bindType: Int
) {
    /**
     * Carries only a mutable current value, separate from the immutable result fields.
     */
    class Modify(
        var current: Double
    )

    /**
     * Maps type to a category code: gold, point and diamond give 1, cash gives 0, and bag gives 2.
     * Any unknown string also falls to 0, the same code as cash.
     */
    fun rewardTypeInt(): Int {
        return when (type) {
            "gold" -> 1
            "point" -> 1
            "diamond" -> 1
            "cash" -> 0
            "bag" -> 2
            else -> 0
        }
    }

    /**
     * A point bag holds [earn] points; exchanged they give [exchangeValue] diamonds.
     */
    fun getMaxPointEarn(): Double = earn

    fun getMaxDiamondEarn(): Double = exchangeValue
}
