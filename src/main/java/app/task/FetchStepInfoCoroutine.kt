package app.task

import app.api.ApiClient
import app.tracking.GsonUtils
import app.user.AccountManager
import com.talrobex.motionpro.business.model.StepInfo
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import kotlin.coroutines.Continuation

/**
 * Asks taskQuery for the step task again (as the withdraw does after a payout) and posts the
 * answer; a failed call or an answer that does not parse keeps the old step info.
 */
class FetchStepInfoCoroutine(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val stepCount = ApiClient.request("taskQuery", "user_id" to AccountManager.user.id, "action" to "step_video_reward")
            val stepInfo = GsonUtils.fromJson(stepCount, StepInfo::class.java)
            if (stepInfo != null) {
                StepsManager.stepInfo.postValue(stepInfo)
            }
        } catch (e: Exception) {
            Logger.log("StepsManager", e.stackTrace.toString())
        }
    }
}
