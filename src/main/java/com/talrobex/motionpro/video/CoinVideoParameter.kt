/*
 * Parcelable launch parameters sent as extra_statistics. The first rewardPos entry also supplies
 * extra_ad_pos, and the other two fields have fixed defaults.
 */
package com.talrobex.motionpro.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoinVideoParameter(
    val rewardPos: List<AdPosKeyInfo>,
    val rewardTopPos: List<AdPosKeyInfo> = listOf(AdPosKeyInfo("reward_video_ad_up", "interstitial_show", "reward_video_ad_up", "")),
    val rewardPostPos: AdPosKeyInfo = AdPosKeyInfo("reward_video_ad_post", "interstitial_show", "reward_video_ad_post", ""),
) : Parcelable
