/*
 * Tracks draw chances parsed by Gson: chanceDone counts draws made, chanceConfig is the total, and
 * each check compares the two.
 */
package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName

data class NewBeanInfo(
    @SerializedName("chance_done")
    var chanceDone: Int,
    @SerializedName("chance_config")
    val chanceConfig: Int,
) {
    private val changeLeft: Int
        get() = chanceConfig - chanceDone

    // 是否还未全部抽完
    fun isNotFinishAll(): Boolean {
        return chanceDone < chanceConfig
    }

    fun isDoneOneLottery(): Boolean {
        return chanceDone > 0
    }

    fun isLastOne(): Boolean {
        // With chanceConfig 3 and chanceDone 2, changeLeft is 1, so this returns true.
        return changeLeft == 1
    }
}
