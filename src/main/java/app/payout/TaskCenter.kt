/*
 * Starts reward tasks from one activity: it opens withdraw and sign-in dialogs, refreshes the task
 * list, and runs the report flow for a task action. Each dialog method queries one task key
 * through its own model and passes it a handler built from that model and the activity. watchVideo
 * reports share and wechat actions at once. Other actions first fetch their TaskBean, may play a
 * coin video, then report the task with a video flag and a code. The report result then chooses
 * between payment, a lottery dialog and the bonus display.
 */
package app.payout

import androidx.lifecycle.lifecycleScope
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.business.main.task.dialog.High001RewardHandler
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardHandler
import com.talrobex.motionpro.business.main.task.dialog.SignDialogOpener
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import kotlinx.coroutines.launch
import lottery.LotteryPanDialog
import reward.HighTwentyRewardHandler
import reward.WithdrawReward1Handler
import reward.WithdrawRewardDialog
import app.task.NewbieGuideManager
import app.task.TasksManager
import app.lorredex.LorreDexModel
import app.toast.ToastUtils

/**
 * 任务中心，负责启动各种任务，包括提现、签到、看视频和分享等各种奖励
 */
class TaskCenter constructor(context: BaseFrameActivity) {

    /**
     * This shared model is used for the direct reports in watchVideo. The show*Dialog methods each
     * build a fresh LorreDexModel instead.
     */
    val dialogLauncher = LorreDexModel()

    /**
     * watchVideo compares against these two actions to skip the task query and the video.
     */
    val getWechatAction = "get_wechat"
    val bonusRewardShareAction = "bonous_reward_share"

    @JvmField val withdrawReward01Action = "withdraw_reward_01"
    @JvmField val withdrawReward001Action = "withdraw_reward_001"

    /**
     * This activity is the context for every dialog and the owner of lifecycleScope, so a running
     * video flow is cancelled once the activity is destroyed.
     */
    @JvmField val activity = context

    /**
     * 视频广告位上报用的事件名和广告名
     */
    fun adEventKeys(action: String): List<String> {
        // Only "withdraw_reward_01" and "withdraw_reward_001" have keys here; every other action
        // gets two empty strings.
        return if (action == "withdraw_reward_01") {
            listOf("task_0.1_event", "task_0.1_ad")
        } else if (action == "withdraw_reward_001") {
            listOf("task_0.01_event", "task_0.01_ad")
        } else {
            listOf("", "")
        }
    }

    /**
     * Asks the server for the task list again; the home list follows TasksManager.
     */
    fun refresh() {
        TasksManager.refreshTasks()
    }

    fun showRewardDialog() {
        // Unlike the methods below, this one shows its dialog at once without querying task data
        // first.
        WithdrawRewardDialog(LorreDexModel(), activity).show()
    }

    /**
     * Each dialog method pairs one task key string with one handler type, and the handler receives
     * the same new model.
     */
    fun showHigh001Dialog() {
        val viewModel = LorreDexModel()
        viewModel.queryTaskData(
            activity,
            "withdraw_interval_001",
            High001RewardHandler(viewModel, activity)
        )
    }

    fun showHighFiveDialog() {
        val viewModel = LorreDexModel()
        viewModel.queryTaskData(
            activity,
            "withdraw_reward_5",
            HighFiveRewardHandler(viewModel, activity)
        )
    }

    fun showWithdrawReward1Dialog() {
        val viewModel = LorreDexModel()
        viewModel.queryTaskData(
            activity,
            "withdraw_reward_1",
            WithdrawReward1Handler(viewModel, activity)
        )
    }

    fun showWithdrawReward20Dialog() {
        val viewModel = LorreDexModel()
        viewModel.queryTaskData(
            activity,
            "withdraw_reward_20",
            HighTwentyRewardHandler(viewModel, activity)
        )
    }

    fun showSignInDialog() {
        val viewModel = LorreDexModel()
        viewModel.queryTaskData(
            activity,
            "signin_reward",
            SignDialogOpener(viewModel, activity)
        )
    }

    fun watchVideo(action: String) {
        // These actions are reported with video flag false and code 0, and no TaskBean is fetched.
        if (action == bonusRewardShareAction || action == getWechatAction) {
            // The callback ignores the returned data. It opens the lottery only when the newbie
            // guide is on some other action, so during the guide for "get_wechat" no lottery
            // appears for it.
            dialogLauncher.reportTaskDone(
                action,
                false,
                0,
                TaskEventListener(this, action,
                    callback = { data ->
                        val invokeEvent = {
                            if (NewbieGuideManager.currentAction.action != action) {
                                LotteryPanDialog(activity).show()
                            }
                        }
                        invokeEvent()
                    }
                )
            )
        } else {
            // queryTaskData calls this with the fetched TaskBean for the action.
            val showVideo: (produceTask: TaskBean) -> Unit = { taskbean ->
                val showFullVideoWar = taskbean.videoTotal > 0
                val eventForTaskPrint: String? =
                    when (action) {
                        // For example, "withdraw_reward_01" gives "task_0.1_video". Any action
                        // other than these three gets an empty event, which rules out a video.
                        withdrawReward01Action -> "task_0.1_video"
                        withdrawReward001Action -> "task_0.01_video"
                        "step_video_reward" -> "task_step_video"
                        else -> ""
                    }

                activity.lifecycleScope.launch {
                    // errCode stays 0 unless a video launch succeeds.
                    var errCode: Int = 0
                    // A video plays only when the action has a print event and videoTotal is above
                    // 0. With videoTotal 0, canVideo is false and the task is reported without a
                    // video.
                    val canVideo = if (eventForTaskPrint.isNullOrEmpty() || !showFullVideoWar) {
                        false
                    } else {
                        // There is a single reward position. Its event and ad names come from
                        // adEventKeys, which returns the same pair on both calls.
                        val coinParameter = CoinVideoParameter(
                            rewardPos = listOf(
                                AdPosKeyInfo(
                                    eventForTaskPrint,
                                    adEventKeys(action).get(0),
                                    adEventKeys(action).get(1),
                                    ""
                                )
                            )
                        )
                        val taskCode: CoinVideoLauncher.LaunchResult =
                            CoinVideoLauncher.launch(
                                activity,
                                coinParameter
                            )
                        // Any non-success result shows the error toast and leaves the coroutine,
                        // so the task is not reported at all.
                        if (taskCode !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
                            ToastUtils.showResId(R.string.mm_video_error)
                            return@launch
                        } else {
                            // The success code goes into the report along with canVideo true.
                            errCode = taskCode.code
                            true
                        }
                    }

                    // This runs only after canVideo and errCode are settled, because the report
                    // needs both.
                    suspend fun earnCoins() {
                        // Status 30 or 40 leads to payment or the lottery. Every status, those
                        // included, then shows the bonus with shareMoney.
                        val callback: (TaskBean) -> Unit = { data ->
                            if (data.status == 30 || data.status == 40) {
                                // When the guide is on this action, payment starts directly with
                                // needBind. Otherwise the lottery dialog receives the action and
                                // needBind as pending values.
                                if (NewbieGuideManager.currentAction.action == action) {
                                    dialogLauncher.taskPayment(activity, action, data.needBind)
                                } else { // 走抽奖，通知有支付
                                    LotteryPanDialog(activity).apply {
                                        pendingText = action
                                        pendingId = data.needBind
                                    }.show()
                                }
                            }
                            dialogLauncher.showBonus(activity, data.shareMoney, action)
                        }
                        // this@TaskCenter is needed because a plain this inside the launch block
                        // refers to the coroutine scope.
                        dialogLauncher.reportTaskDone(
                            action,
                            canVideo,
                            errCode,
                            TaskEventListener(this@TaskCenter, action, callback = callback)
                        )
                    }
                    earnCoins()
                }
            }
            // Every action except the two direct-report ones goes through this query, and it uses
            // the shared dialogLauncher.
            dialogLauncher.queryTaskData(activity, action, showVideo)
        }
    }
}
