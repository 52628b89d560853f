package com.talrobex.motionpro.business.main.task.dialog

import android.content.Context
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter

/**
 * Plays a task's reward video at [pos]: the cpm of a video that paid; any other result shows the
 * error toast and gives null, the task left as it is.
 */
internal suspend fun playTaskVideo(context: Context, pos: AdPosKeyInfo): Int? {
    val result = CoinVideoLauncher.launch(context, CoinVideoParameter(listOf(pos)))
    if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
        ToastUtils.showResId(R.string.mm_video_error)
        return null
    }
    return result.code
}
