/*
 * Combines server step counts parsed by Gson with a local step value set afterwards through
 * updateLocalStep, which returns the same instance so calls can chain. localStep lies outside the
 * constructor, so equals and copy ignore it and a copy starts again at 0.
 */
package com.talrobex.motionpro.business.model

import app.task.StepsManager
import com.google.gson.annotations.SerializedName

data class StepInfo(
    @SerializedName("daily_step_count")
    val dailyStepCount: Int,
    @SerializedName("withdraw_step_count")
    val withdrawStepCount: Int,
    @SerializedName("remain_step_bonus_today")
    val remainStepBonusToday: Int,
    @SerializedName("watch_ad_video_today")
    val watchAdVideoToday: Int,
    @SerializedName("step_exchange_rate")
    val stepExchangeRate: Int,
    @SerializedName("bind_type")
    val bindType: Int,
    @SerializedName("step_withdraw_config")
    val stepWithdrawConfig: StepWithdrawConfig
) {
    // 本地步数
    var localStep: Int = 0

    // 待提现步数
    val waitWithdrawSteps : Int
        get() = withdrawStepCount + localStep - StepsManager.cachedStepGoal

    // 获取今日步数：本地步数和走动奖励步数相加
    fun getLocalAndVideoSteps(): Int {
        // With dailyStepCount 3000 and localStep 500 this returns 3500.
        return dailyStepCount + localStep
    }

    fun updateLocalStep(step: Int): StepInfo {
        localStep = step
        return this
    }

}
