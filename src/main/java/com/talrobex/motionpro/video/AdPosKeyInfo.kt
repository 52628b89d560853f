/*
 * Parcelable ad position key plus the StatManager type and actions reported on show and close.
 */
package com.talrobex.motionpro.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import analytics.StatManager

@Parcelize
data class AdPosKeyInfo(
    val adPosKey: String,
    val statistType: String,
    val statistActionShow: String,
    val statistActionClose: String,
) : Parcelable {

    fun reportShow() {
        StatManager.getInstance().report(statistType, statistActionShow)
        // A show also logs a reward_video_show event whose action is the show action prefixed by
        // reward_video_.
        StatManager.getInstance().report("reward_video_show", "reward_video_$statistActionShow")
    }

    fun reportClose() {
        StatManager.getInstance().report(statistType, statistActionClose)
    }
}
