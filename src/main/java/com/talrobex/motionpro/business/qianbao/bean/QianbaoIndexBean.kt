package com.talrobex.motionpro.business.qianbao.bean

import com.google.gson.annotations.SerializedName

/**
 * The wallet index (qianbaoIndex): amount withdrawn, dividend balance, today's and frozen
 * dividend, and the bound payout account (1 WeChat, 2 Alipay).
 */
data class QianbaoIndexBean(
    @SerializedName("withdrawn") val withdrawn: Double = 0.0,
    @SerializedName("bonus") val bonus: Double = 0.0,
    @SerializedName("bonus_today") val bonusToday: Double = 0.0,
    @SerializedName("bonus_freeze") val bonusFreeze: Double = 0.0,
    @SerializedName("bind_type") val bindType: Int = 0,
)
