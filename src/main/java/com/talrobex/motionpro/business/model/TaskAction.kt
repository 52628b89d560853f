/*
 * Pairs each task action constant with its string form, kept in action; EMPTY_ACTION carries the
 * string empty.
 */
package com.talrobex.motionpro.business.model

/**
 * There is no lookup from string to constant here, so callers match action values themselves.
 */
enum class TaskAction(val action: String) {

    WITHDRAW_REWARD_001("withdraw_reward_001"),
    WITHDRAW_REWARD_01("withdraw_reward_01"),
    GET_WECHAT("get_wechat"), //绑定微信
    BONOUS_REWARD_SHARE("bonous_reward_share"),
    WITHDRAW_REWARD_20 ("withdraw_reward_20"),
    WITHDRAW_REWARD_5("withdraw_reward_5"),
    SIGNIN_REWARD("signin_reward"), // 签到
    STEP_VIDEO_REWARD("step_video_reward"), // 走动观看视频
    WITHDRAW_INTERVAL_001("withdraw_interval_001"),
    WITHDRAW_REWARD_1("withdraw_reward_1"),
    BONOUS_REWARD_NOTICE("bonous_reward_notice"),
    EMPTY_ACTION("empty"),
}
