/*
 * Holds a lottery index response: the remaining chance count, the progress currency and the reward
 * slots. String constants name the currency and reward values, and toString renders the bean as
 * JSON.
 */
package com.talrobex.motionpro.business.lottery.bean

import app.tracking.GsonUtils

data class LotteryIndexBean(
    val chance: Int,
    val progress: String,
    val reward: List<RewardBean>
) {
    companion object {
        /**
         * PROGRESS_* and REWARD_* use identical strings for point, diamond and cash, so either set
         * matches the same value.
         */
        const val PROGRESS_POINT = "point" // 积分
        const val PROGRESS_DIAMOND = "diamond" // 钻石
        const val PROGRESS_CASH = "cash" // 现金

        const val REWARD_GOLD = "gold" // 金币
        const val REWARD_POINT = "point" // 积分
        const val REWARD_DIAMOND = "diamond" // 钻石
        const val REWARD_CASH = "cash" // 现金
        const val REWARD_BAG = "bag" // 礼盒
    }

    override fun toString(): String {
        return GsonUtils.GSON.toJson(this)
    }
}
