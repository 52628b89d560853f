package app.home.ui

import logging.Logger
import app.prefs2.Prefs
import app.media.SoundPlayer
import app.task.GuideState
import app.task.NewbieGuideManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import lottery.LotteryNewbieDialog

class NewUserGuideFlow(private val activity: HomeActivity) {

    /**
     * Suspends while the guide state flow is collected; cancelling the calling coroutine stops the
     * collection.
     */
    suspend fun start() {
        NewbieGuideManager.state.collect { state ->
            Logger.log("NewbieGuide", "新手引导状态 $state")
            when (state) {
                is GuideState.NotStarted -> {
                    // 判断声音是否开启
                    val currentVoice = Prefs.getBoolean("is_open_voice", true, null)
                    Logger.log("VoiceSwitch", "声音到底开了没有 $currentVoice")

                    if (currentVoice) {
                        SoundPlayer(R.raw.newbie_task_withdrawal)
                            .play()
                    }

                    // Posting defers the runnable until the home content view has been laid out.
                    activity.binding.homeContent.post(androidx.activity.c_2(activity, 5))
                }

                is GuideState.Started -> {
                    // 什么都不做
                }

                is GuideState.TaskCompleted -> {
                    // Finishing a guide task advances the guide state again.
                    NewbieGuideManager.transition(false)
                }

                is GuideState.AllFinished -> {
                    // 什么都不做
                }

                is GuideState.LotteryInProgress -> {
                    // After one lottery the dialog is shown; otherwise the wallet entry view
                    // handles the step once it has been laid out.
                    if (state.doneOneLottery) {
                        LotteryNewbieDialog(activity, state.lastOne) {
                            activity.binding.homeContent.post(androidx.core.app.a_2(activity, 5))
                        }.show()
                    } else {
                        activity.binding.walletEntry.post(QianbaoViewModel(activity, state.lastOne))
                    }
                }
            }
        }
    }
}
