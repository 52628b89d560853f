package taskdialog

import app.reward.RewardDialog
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The 1 yuan task's video (CloseClickListener 8): a video that paid is reported with its cpm; any
 * other result shows the error toast and leaves the task as it is.
 */
class FirstTaskWatchVideoCoroutine(private val dialog: RewardDialog, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = CoinVideoLauncher.launch(dialog.context, CoinVideoParameter(listOf(AdPosKeyInfo("task_1_video", "task_1_event", "task_1_ad", ""))))
        if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
            ToastUtils.showResId(R.string.mm_video_error)
            return
        }
        dialog.lorreDexModel.doneTask("withdraw_reward_1", result.code)
    }
}
