/*
 * Turns the raw task list into the home list's rows and applies them to the activity's adapter.
 * Each kept task gets a button type, an icon and action looked up from its action string, and a
 * label with its progress; the rows are then sorted by TaskPriorityComparator, cut to the first
 * five and diffed against the current items so only changed rows are redrawn.
 */
package app.home.ui

import androidx.recyclerview.widget.DiffUtil
import logging.Logger
import app.task.TaskInfo
import app.task.TaskPriorityComparator
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.main.adapter.TaskDiffCallback
import com.talrobex.motionpro.business.model.Task
import com.talrobex.motionpro.business.model.TaskAction
import com.talrobex.motionpro.business.model.TaskAdapter
import com.talrobex.motionpro.business.model.TaskButtonType
import com.talrobex.motionpro.business.model.TaskType

class TaskListUpdater(private val activity: HomeActivity) : (List<Task>) -> Unit {
    override fun invoke(rawList: List<Task>) {
        // Tasks of the once-in-lifetime type are kept only while their status is below 30; tasks
        // of every other type are always kept.
        val adapterList = rawList.filter {
            it.type != TaskType.ONCE_IN_LIFETIME.type || it.status < 30
        }.map { task ->
            val buttonType =
                if ((task.type == TaskType.DAILY.type || task.type == TaskType.ALWAYS_TIME.type)
                    && task.doneCount >= task.limitCount && task.status == 50
                ) {
                    // The extra 10 priority is written to the incoming Task object itself and
                    // changes where the row lands in the sort.
                    task.priority += 10
                    TaskButtonType.COME_TOMORROW
                } else {
                    TaskButtonType.GO_FINISH
                }

            // The action is trimmed but not lower-cased, so matching stays case-sensitive.
            val low = task.action.trim()
            val taskInfo = when (low) {
                "signin_reward" -> TaskInfo(R.drawable.icon_alipay, TaskAction.SIGNIN_REWARD)
                "get_wechat" -> TaskInfo(R.drawable.icon_contact_developer, TaskAction.GET_WECHAT)
                "bonous_reward_notice" -> TaskInfo(
                    R.drawable.icon_notification_switch,
                    TaskAction.BONOUS_REWARD_NOTICE
                )
                "bonous_reward_share" -> TaskInfo(
                    R.drawable.icon_share,
                    TaskAction.BONOUS_REWARD_SHARE
                )
                "step_video_reward" -> TaskInfo(R.drawable.icon_alipay, TaskAction.STEP_VIDEO_REWARD)
                "withdraw_interval_001" -> TaskInfo(
                    R.drawable.icon_wechat,
                    TaskAction.WITHDRAW_INTERVAL_001
                )
                "withdraw_reward_001" -> TaskInfo(
                    R.drawable.icon_alipay,
                    TaskAction.WITHDRAW_REWARD_001
                )
                "withdraw_reward_01" -> TaskInfo(
                    R.drawable.icon_wechat,
                    TaskAction.WITHDRAW_REWARD_01
                )
                "withdraw_reward_1" -> TaskInfo(R.drawable.icon_wechat, TaskAction.WITHDRAW_REWARD_1)
                "withdraw_reward_5" -> TaskInfo(R.drawable.icon_wechat, TaskAction.WITHDRAW_REWARD_5)
                "withdraw_reward_20" -> TaskInfo(
                    R.drawable.icon_wechat,
                    TaskAction.WITHDRAW_REWARD_20
                )
                else -> {
                    // An unknown action is logged and falls back to the step video reward row with
                    // the alipay icon.
                    Logger.log(
                        "tasks_manager",
                        "收到了错误的数据类型 " + task.action
                    )
                    // 这里默认为进度任务
                    TaskInfo(R.drawable.icon_alipay, TaskAction.STEP_VIDEO_REWARD)
                }
            }

            // A positive limit adds progress, so a task named Walk with 2 of 5 done becomes "Walk
            // (2/5)"; a limit of 0 or less shows the bare name.
            val taskName = if (task.limitCount > 0) {
                "${task.name} (${task.doneCount}/${task.limitCount})"
            } else task.name

            TaskAdapter(
                taskInfo.taskAction, taskInfo.icon, taskName, buttonType, 0, task.priority
            )
        }

        val newTaskList = ArrayList<TaskAdapter>()
        adapterList.sortedWith(TaskPriorityComparator()).run {
            // Only the first five rows in comparator order are kept; a shorter list is kept whole.
            take(5).toMutableList()
        }.let {
            Logger.log("zhangsan", "更新的任务列表是什么 $it")
            newTaskList.addAll(it)
        }

        // 传统 diff 机制
        val diffResult =
            DiffUtil.calculateDiff(TaskDiffCallback(activity.adapter.items, newTaskList))
        // The diff was computed from the old items, so they are cleared and refilled only
        // afterwards; dispatching then reports the inserts, removals, moves and changes to the
        // adapter.
        activity.adapter.items.clear()
        activity.adapter.items.addAll(newTaskList)
        diffResult.dispatchUpdatesTo(activity.adapter)
    }
}
