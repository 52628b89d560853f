/*
 * Runs a step-reward withdrawal. It reads the loaded step info, asks PayToUser to pay through the
 * info's bindType, and on the main thread either announces the payouts or shows a network-error
 * toast. On success it also passes the bean's qianbao data to QianbaoCenter.updateIndex. It then
 * refetches the step info on TasksManager's scope so StepsManager.stepInfo is refreshed. Any
 * exception is logged, not rethrown.
 */
package app.task

import android.app.Activity
import app.user.AccountManager
import app.api.ApiClient
import app.api.ApiResult
import app.calendar.QianbaoCenter
import app.tracking.GsonUtils as JsonUtils
import logging.Logger
import app.payout.PayToUser
import app.payout.view.PayoutAnnouncer
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.model.StepInfo
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun withdraw(activity: Activity) {
    try {
        // 添加一个非空检查步骤
        val info = StepsManager.stepInfo.value ?: return

        val result: ApiResult = PayToUser.pay(activity, info.bindType, "step_video_reward")
        withContext(Dispatchers.Main) {
            // Only an ApiSuccess whose data is a WithDrawBean counts as success; any other result
            // or data type shows the error toast.
            when (val data = (result as? ApiResult.ApiSuccess)?.data) {
                is WithDrawBean -> {
                    PayoutAnnouncer.announcePayouts(data.payouts)
                    QianbaoCenter.updateIndex(data.qianbao)
                    // The refetch runs in TasksManager's scope, so it continues after this suspend
                    // call returns and logs its own failures.
                    TasksManager.scope.launch {
                        try {
                            val stepCount = ApiClient.request("taskQuery", "user_id" to AccountManager.user.id, "action" to "step_video_reward")
                            val stepInfo = JsonUtils.fromJson(stepCount, StepInfo::class.java)
                            if (stepInfo != null) {
                                StepsManager.stepInfo.postValue(stepInfo)
                            }
                        } catch (e: Exception) {
                            Logger.log("StepsManager", e.stackTrace.toString())
                        }
                    }
                }
                else -> {
                    ToastUtils.showResId(R.string.net_error)
                }
            }
        }
    } catch (e: Exception) {
        Logger.log("leinuo", "接口出现错误 $e")
    }
}
