package com.talrobex.motionpro.business.main.task.dialog

import android.content.Context
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter

/** A task dialog's button text: withdraw a finished task (30, 40), come tomorrow (50), else watch a video. */
internal fun taskButtonText(status: Int) = when (status) {
    30, 40 -> R.string.tasks_withdraw
    50 -> R.string.come_tomorrow
    else -> R.string.tasks_watch_video
}

/**
 * Plays a task's next video at its positions "<key>_video", "<key>_event", "<key>_ad" and reports
 * it; a video that did not play to its reward only shows the error toast.
 */
internal suspend fun LorreDexModel.watchTaskVideo(context: Context, action: String, key: String) {
    val result = CoinVideoLauncher.launch(context, CoinVideoParameter(listOf(AdPosKeyInfo("${key}_video", "${key}_event", "${key}_ad", ""))))
    if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
        ToastUtils.showResId(R.string.mm_video_error)
        return
    }
    doneTask(action, result.code)
}
