/*
 * Wraps a task callback so that a finished task first reports a stat event chosen by the event
 * type.
 */
package app.payout

import analytics.StatManager
import com.talrobex.motionpro.business.main.task.data.TaskBean

/**
 * Reports the completion event that matches [eventType], then passes the task on to [callback].
 */
class TaskEventListener(private val taskConfig: TaskCenter, private val eventType: String, private val callback: (TaskBean) -> Unit) : (TaskBean) -> Unit{
    override fun invoke(p1: TaskBean) {
        // The first matching taskConfig action picks the report, and an unmatched type reports
        // nothing.
        when(eventType){
            taskConfig.withdrawReward01Action -> StatManager.getInstance().report("task_0.1_event", "task_0.1_suc")
            taskConfig.withdrawReward001Action -> StatManager.getInstance().report("task_0.01_event", "task_0.01_suc")
            taskConfig.bonusRewardShareAction -> StatManager.getInstance().report("task_cash_share", "task_bonous_suc")
        }
        // The callback always runs after any report.
        callback.invoke(p1)
    }
}
