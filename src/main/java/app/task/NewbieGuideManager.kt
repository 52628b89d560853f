/*
 * Holds the newbie guide's state machine as a StateFlow and loads its data from the server. A
 * NewbieGuideTask, which createTaskIfReady hands out only while the state is Initial, posts the
 * user id. Its onResult parses the response's data object and sets both the state and
 * lastLotteryInfo. After that, transition moves the state one step per call, reading
 * lastLotteryInfo when leaving TaskCompleted or LotteryInProgress. Initial and AllFinished map to
 * themselves in transition, so only a server response moves the machine out of Initial.
 */
package app.task

import app.tracking.GsonUtils as JsonUtils
import logging.Logger
import app.module.TaskModuleProvider
import app.server.DefaultServerModule
import app.server.ServerModule
import com.talrobex.motionpro.business.model.NewBeanInfo
import com.talrobex.motionpro.business.model.TaskAction
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

object NewbieGuideManager : TaskModuleProvider() {
    /**
     * Written by a successful onResult. While it is null, transition sends TaskCompleted to
     * AllFinished and rebuilds LotteryInProgress with both flags false.
     */
    var lastLotteryInfo: NewBeanInfo? = null
    val state = MutableStateFlow<GuideState>(GuideState.Initial)

    override fun createTaskIfReady(userId: Int): ServerModule? {
        // Once any response has set a state, no further guide task is created here; createTask
        // still builds one unconditionally.
        return if (state.value == GuideState.Initial) {
            NewbieGuideTask(userId)
        } else {
            null
        }
    }

    class NewbieGuideTask(private val userId: Int) : DefaultServerModule() {
        override fun getModuleName(): String = "newbieGuide"

        override fun buildPostData(): JSONObject {
            return JSONObject().apply {
                try {
                    put("user_id", userId)
                } catch (e: Exception) {
                }
            }
        }

        override fun onResult(success: Boolean, result: JSONObject?): Boolean {
            Logger.log("tasks_manager", success, result)
            if (success && result != null) {
                val data = result.optJSONObject("data")?.toString()
                val info = JsonUtils.fromJson(data, NewBeanInfo::class.java)
                if (info != null) {
                    // 根据infoObject更新状态机状态
                    state.value = when {
                        // Branches are checked in order, so no lottery done gives NotStarted
                        // whatever isNotFinishAll says. For example, done=true, notFinishAll=true,
                        // lastOne=true gives LotteryInProgress(true, true).
                        !info.isDoneOneLottery() -> GuideState.NotStarted
                        info.isNotFinishAll() -> GuideState.LotteryInProgress(info.isDoneOneLottery(), info.isLastOne())
                        else -> GuideState.AllFinished
                    }
                    lastLotteryInfo = info
                    return true
                }
            }
            // A failed call, a null result or an unparsable data object leaves state and
            // lastLotteryInfo unchanged and returns false.
            return false
        }
    }

    override fun createTask(userId: Int): ServerModule {
        return NewbieGuideTask(userId)
    }

    var currentAction: TaskAction = TaskAction.EMPTY_ACTION

    // 状态转换函数
    fun transition(taskDone: Boolean) {
        val previousState = state.value
        // Started falls back to NotStarted when taskDone is false. A LotteryInProgress that is not
        // done is rebuilt from the current lastLotteryInfo, so repeated calls pick up refreshed
        // flags.
        val newState = when (previousState) {
            is GuideState.Initial -> GuideState.Initial
            is GuideState.NotStarted -> GuideState.Started
            is GuideState.Started -> if (taskDone) GuideState.TaskCompleted else GuideState.NotStarted
            is GuideState.TaskCompleted -> lastLotteryInfo?.let {
                // Mirrors the onResult rule without the NotStarted case: unfinished info gives
                // LotteryInProgress, finished info gives AllFinished.
                if (it.isNotFinishAll()) GuideState.LotteryInProgress(
                    it.isDoneOneLottery(),
                    it.isLastOne()
                ) else GuideState.AllFinished
            } ?: GuideState.AllFinished

            is GuideState.LotteryInProgress -> if (taskDone) GuideState.TaskCompleted else
                GuideState.LotteryInProgress(
                    lastLotteryInfo?.isDoneOneLottery() ?: false,
                    lastLotteryInfo?.isLastOne() ?: false
                )

            is GuideState.AllFinished -> GuideState.AllFinished
        }
        state.value = newState
        Logger.log(
            "NewbieGuide",
            "Transition from $previousState to $newState with taskDone=$taskDone" +
                    " with newLotteryInfo $lastLotteryInfo",
        )
    }
}
