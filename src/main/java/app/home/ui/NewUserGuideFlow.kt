/*
 * Drives the home screen's newbie guide from the guide state flow: start reacts to each state it
 * collects, and showTaskGuide places a task guide dialog over the first task row. The first guide,
 * on NotStarted, uses HomeClickAction, which also advances the guide; guides shown after a lottery
 * dialog use TaskClickAction, which only opens the task. Dialogs are posted onto views so they
 * appear after those views are laid out.
 */
package app.home.ui

import logging.Logger
import app.prefs2.Prefs
import android.view.Gravity
import app.core.AppGlobals
import app.sound.SoundPlayer
import app.task.GuideState
import app.task.NewbieGuideManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.model.TaskAdapter
import lottery.LotteryNewbieDialog

class NewUserGuideFlow(private val activity: HomeActivity) {

    /**
     * collect suspends until the flow ends or the calling coroutine is cancelled, so that
     * coroutine bounds how long the guide reacts.
     */
    suspend fun start() {
        NewbieGuideManager.state.collect { state ->
            Logger.log("NewbieGuide", "新手引导状态 $state")
            when (state) {
                is GuideState.NotStarted -> {
                    // 判断声音是否开启
                    val currentVoice = Prefs.getBoolean("is_open_voice", true, null)
                    Logger.log("VoiceSwitch", "声音到底开了没有 $currentVoice")

                    // The voice prompt plays only when the stored voice switch is on; a switch
                    // that was never stored counts as on.
                    if (currentVoice) {
                        SoundPlayer(R.raw.newbie_task_withdrawal)
                            .play()
                    }

                    // Posting defers the guide until the home content view has been laid out.
                    activity.binding?.homeContent?.post { showTaskGuide(true) { HomeClickAction(activity, it) } }
                }

                is GuideState.Initial -> {
                    // 等待服务器的新手引导数据
                }

                is GuideState.Started -> {
                    // 什么都不做
                }

                is GuideState.TaskCompleted -> {
                    // A completed task is handed straight back to the manager to move the guide to
                    // its next state.
                    NewbieGuideManager.transition(false)
                }

                is GuideState.AllFinished -> {
                    // 什么都不做
                }

                is GuideState.LotteryInProgress -> {
                    // Once one lottery is done the newbie lottery dialog is shown and its callback
                    // leads to a task guide; before that, LaunchTask is posted onto the wallet
                    // entry.
                    if (state.doneOneLottery) {
                        LotteryNewbieDialog(activity, state.lastOne) {
                            activity.binding?.homeContent?.post { showTaskGuide(false) { TaskClickAction(activity, it) } }
                        }.show()
                    } else {
                        // The lottery guide, placed over the lottery entrance.
                        activity.binding?.walletEntry?.post(LaunchTask(activity, state.lastOne))
                    }
                }
            }
        }
    }

    /**
     * Shows the task guide over the first task row of the home list; [action] makes what its
     * button does for that task. Nothing is shown while the list has no task.
     */
    fun showTaskGuide(newDialog: Boolean, action: (TaskAdapter) -> () -> Unit) {
        // Each early return leaves nothing shown: no binding, no task row in the list, or a dialog
        // without a window.
        val binding = activity.binding ?: return
        val task = activity.adapter.items.firstOrNull { it.itemViewType == TaskAdapter.VIEW_TYPE_TASK } ?: return
        val dialog = TaskGuideDialog(activity, activity.getItemHeight(), task, newDialog, action(task))
        val window = dialog.window ?: return
        val location = IntArray(2)
        binding.mainRecyclerview.getLocationOnScreen(location)
        val attributes = window.attributes
        // The list's on-screen y minus the status bar height becomes the dialog's top offset; a
        // list at y 300 with a 60 px status bar puts the dialog at 240.
        attributes.y = location[1] - AppGlobals.getStatusBarHeight(activity)
        attributes.gravity = Gravity.TOP
        window.attributes = attributes
        dialog.show()
    }
}
