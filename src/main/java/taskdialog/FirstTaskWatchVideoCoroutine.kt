package taskdialog

import app.reward.RewardDialog
import com.talrobex.motionpro.business.main.task.dialog.playTaskVideo
import com.talrobex.motionpro.video.AdPosKeyInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The 1 yuan task's video (CloseClickListener 8): a video that paid is reported with its cpm; any
 * other result shows the error toast and leaves the task as it is.
 */
class FirstTaskWatchVideoCoroutine(private val dialog: RewardDialog, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cpm = playTaskVideo(dialog.context, AdPosKeyInfo("task_1_video", "task_1_event", "task_1_ad", "")) ?: return
        dialog.lorreDexModel.doneTask("withdraw_reward_1", cpm)
    }
}
