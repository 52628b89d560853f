package com.talrobex.motionpro.business.main.task.dialog

import android.content.Context
import app.toast.ToastUtils
import com.health.app.R
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 加载视频
 */
internal suspend fun HighFiveRewardsDialog.watchVideo() {
    val activity: Context = context
    // Only one ad slot is offered; its fourth field is left empty.
    val result = CoinVideoLauncher.launch(activity, CoinVideoParameter(listOf(AdPosKeyInfo("task_5_video", "task_5_event", "task_5_ad", ""))))
    // Any result other than LaunchSuccess, including a cancelled or failed launch, shows the error
    // toast and leaves the task undone.
    if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
        ToastUtils.showResId(R.string.mm_video_error)
        return
    }
    // The reward is reported only after a successful launch, with the code (cpm) of that launch.
    lorreDexModel.doneTask("withdraw_reward_5", result.code)
}

/**
 * The video above as a coroutine block, for CloseClickListener 7 (the dialog's button).
 */
class HighFiveWatchVideoCoroutine(private val dialog: HighFiveRewardsDialog, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dialog.watchVideo()
}
