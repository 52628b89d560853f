package com.talrobex.motionpro.business.main.task.data

import com.google.gson.annotations.SerializedName

/**
 * One task's state as taskQuery and taskDone return it. status 30 and 40 mean done (the reward can
 * be paid), 50 means paid and closed for today.
 */
data class TaskBean(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("video_total")
    val videoTotal: Int = 0,
    @SerializedName("video_num")
    val videoNum: Int = 0,
    @SerializedName("need_bind")
    val needBind: Int = 0,
    @SerializedName("share_money")
    val shareMoney: Double = 0.0,
    @SerializedName("withdraw")
    val withdraw: String = "",
    @SerializedName("qd_date")
    val qdDate: Int = 0,
    @SerializedName("today_signed")
    val todaySigned: Boolean = false,
    @SerializedName("lottery_chance")
    val lotteryChance: Int = 0,
    @SerializedName("day")
    val day: Int = 0,
    @SerializedName("withdrawal_day")
    val withdrawalDay: BooleanArray = BooleanArray(7),
)
