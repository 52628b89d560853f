package app.payout

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.main.task.dialog.High001RewardsDialog
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog
import com.talrobex.motionpro.business.main.task.dialog.SignDialog
import com.talrobex.motionpro.start.StartFlow
import com.talrobex.motionpro.video.CoinVideoActivity
import com.talrobex.motionpro.video.CoinVideoLauncher
import lottery.LotteryPanDialog
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reward.HighTwentyRewardDialog
import reward.WithdrawRewardDialog
import app.reward.RewardDialog
import standin.StandInServer
import java.time.LocalDate
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class TaskCenterTest {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("apiBase", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("apiBase")
            server.stop()
        }
    }

    private val flow = StartFlow()

    @Before
    fun noVideoPending() {
        CoinVideoLauncher.pendingContinuation = null
    }

    private fun openHome(): HomeActivity {
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        return flow.awaitNextActivity(30000) as HomeActivity
    }

    /** The task button of the row with this title in the home task list. */
    private fun taskButton(home: HomeActivity, title: String): View? {
        val list: RecyclerView = home.binding!!.mainRecyclerview
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.tv_title)?.text?.startsWith(title) == true) return row.findViewById(R.id.tv_button)
        }
        return null
    }

    /** The stand-in keeps the user's task [action] for today with [key] set to [value]. */
    private fun setTodaysTask(user: JSONObject, action: String, key: String, value: Int) = synchronized(user) {
        val tasks = user.optJSONObject("tasks") ?: JSONObject().also { user.put("tasks", it) }
        tasks.put(action, JSONObject().put("date", LocalDate.now().toString()).put(key, value))
    }

    /** A statistic of this type and action has reached the stand-in. */
    private fun statSent(type: String, action: String) =
        server.stats.any { it["type"] == type && it["action"] == action }

    /**
     * The home task list opens the sign-in dialog through the task centre; signing in plays the
     * sign-in video and, once it has paid, records the sign-in with the server; the signed-in task
     * then plays the sign-in reward video and pays the sign-in out.
     */
    @Test
    fun signInTaskOpensTheDialogAndSignsIn() {
        val home = openHome()
        flow.settleUntil { taskButton(home, "每日签到") != null }
        taskButton(home, "每日签到")!!.performClick()
        flow.settleUntil { ShadowDialog.getLatestDialog() is SignDialog }
        val dialog = ShadowDialog.getLatestDialog() as SignDialog
        flow.settleUntil { dialog.binding.signBtn.text.isNotEmpty() }
        assertEquals("已累计签到0天", dialog.binding.totalText.text.toString())
        assertEquals("看视频签到", dialog.binding.signBtn.text.toString())

        dialog.binding.signBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val video = app.nextStartedActivity
        assertEquals(CoinVideoActivity::class.java.name, video.component!!.className)
        assertEquals("task_login_video", video.getStringExtra("extra_ad_pos"))

        // The video page hands back a watched video with its cpm.
        CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
        CoinVideoLauncher.pendingContinuation = null
        flow.settleUntil { dialog.binding.signBtn.text.toString() == "今日已签到" }
        assertEquals("已累计签到1天", dialog.binding.totalText.text.toString())
        val user = server.visitor(AppGlobals.device.getMid())
        assertTrue(user.getJSONObject("tasks").getJSONObject("signin_reward").getBoolean("today_signed"))

        flow.settleUntil { CoinVideoLauncher.pendingContinuation != null }
        assertEquals("signin_reward", app.nextStartedActivity.getStringExtra("extra_ad_pos"))
        assertFalse(dialog.isShowing)
        val before = user.optDouble("withdrawn", 0.0)
        CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > before }
        assertEquals(0.3, user.optDouble("withdrawn", 0.0) - before, 1e-9)
        flow.settleUntil { statSent("task_sign_event", "task_sign_suc") }
    }

    /** The close labels ("×") that the ads on this page show. */
    private fun closeLabels(v: View): List<View> =
        if (!v.isShown) emptyList()
        else if (v is TextView && v.text.toString() == "×") listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { closeLabels(v.getChildAt(it)) }
        else emptyList()

    /**
     * A video task finished through the task centre plays its video on the video page, from the ad
     * config that the server serves, then opens the lottery wheel, which pays the task out.
     */
    @Test
    fun finishedVideoTaskOpensTheWheelWhichPaysItOut() {
        val home = openHome()
        flow.settleUntil { taskButton(home, "看视频提现0.01元") != null }
        val user = server.visitor(AppGlobals.device.getMid())
        val before = user.optDouble("withdrawn", 0.0)
        taskButton(home, "看视频提现0.01元")!!.performClick()
        val video = flow.awaitNextActivity(10000) as CoinVideoActivity
        assertEquals("task_0.01_video", video.intent.getStringExtra("extra_ad_pos"))
        // The video ends after 5 s; the user then closes the ads shown until the page leaves.
        flow.settle(6000)
        for (i in 0 until 10) {
            if (video.isFinishing) break
            closeLabels(StartFlow.root(video)).firstOrNull()?.performClick()
            flow.settle(1000)
        }
        assertTrue(video.isFinishing)
        flow.settleUntil { ShadowDialog.getLatestDialog() is LotteryPanDialog }
        assertEquals("withdraw_reward_001", (ShadowDialog.getLatestDialog() as LotteryPanDialog).pendingText)
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > before }
        assertEquals(0.01, user.optDouble("withdrawn", 0.0) - before, 1e-9)
        assertEquals(1, user.getJSONObject("tasks").getJSONObject("withdraw_reward_001").getInt("done_count"))
    }

    /** A several-video task's dialog counts the watched videos and pays once the last one is in. */
    @Test
    fun fiveVideoTaskPaysAfterItsLastVideo() {
        val home = openHome()
        val user = server.visitor(AppGlobals.device.getMid())
        val before = user.optDouble("withdrawn", 0.0)
        flow.settleUntil { taskButton(home, "看5个视频提现0.01元") != null }
        taskButton(home, "看5个视频提现0.01元")!!.performClick()
        flow.settleUntil { ShadowDialog.getLatestDialog() is High001RewardsDialog }
        val dialog = ShadowDialog.getLatestDialog() as High001RewardsDialog
        flow.settleUntil { dialog.binding.rewardList.adapter?.itemCount == 5 }
        repeat(5) {
            dialog.binding.btnWatch.performClick()
            flow.settleUntil { CoinVideoLauncher.pendingContinuation != null }
            CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
            CoinVideoLauncher.pendingContinuation = null
            flow.settle(1000)
        }
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > before }
        assertEquals(0.01, user.optDouble("withdrawn", 0.0) - before, 1e-9)
        assertFalse(dialog.isShowing)
        flow.settleUntil { statSent("task_001_event", "task_001_suc") }
    }

    /** The 5 yuan dialog shows the seven days; a day's video marks that day done in the grid. */
    @Test
    fun fiveYuanDialogMarksTheWatchedDay() {
        val home = openHome()
        TaskCenter(home).showHighFiveDialog()
        flow.settleUntil { ShadowDialog.getLatestDialog() is HighFiveRewardsDialog }
        val dialog = ShadowDialog.getLatestDialog() as HighFiveRewardsDialog
        val grid = dialog.binding.recyclerView
        flow.settleUntil { grid.childCount == 7 }
        assertEquals("未完成", grid.getChildAt(0).requireViewById<TextView>(R.id.tv_state).text.toString())

        dialog.binding.bottomButton.performClick()
        flow.settleUntil { CoinVideoLauncher.pendingContinuation != null }
        CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
        flow.settleUntil { grid.getChildAt(0)?.findViewById<TextView>(R.id.tv_state)?.text?.toString() == "已完成" }
        assertEquals("未完成", grid.getChildAt(1).requireViewById<TextView>(R.id.tv_state).text.toString())
        val user = server.visitor(AppGlobals.device.getMid())
        assertEquals(1, user.getJSONObject("tasks").getJSONObject("withdraw_reward_5").getInt("day"))
    }

    /** The 1 yuan task's button plays its video; the tenth video finishes the task, which the dialog pays out. */
    @Test
    fun oneYuanTaskPaysAfterItsLastVideo() {
        val home = openHome()
        val user = server.visitor(AppGlobals.device.getMid())
        setTodaysTask(user, "withdraw_reward_1", "video_num", 9)
        val before = user.optDouble("withdrawn", 0.0)
        TaskCenter(home).showWithdrawReward1Dialog()
        flow.settleUntil { ShadowDialog.getLatestDialog() is RewardDialog }
        val dialog = ShadowDialog.getLatestDialog() as RewardDialog
        flow.settleUntil { dialog.binding.tvVideoNum.text.toString() == "9" }

        dialog.binding.btnWithdraw.performClick()
        flow.settleUntil { CoinVideoLauncher.pendingContinuation != null }
        assertEquals("task_1_video", shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.getStringExtra("extra_ad_pos"))
        CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > before }
        assertEquals(1.0, user.optDouble("withdrawn", 0.0) - before, 1e-9)
        assertFalse(dialog.isShowing)
        flow.settleUntil { statSent("task_1_event", "task_1_suc") }
    }

    /** The dividend reminder's button plays the reminder's video, which completes the task. */
    @Test
    fun bonusReminderVideoCompletesTheTask() {
        val home = openHome()
        TaskCenter(home).showRewardDialog()
        val dialog = ShadowDialog.getLatestDialog() as WithdrawRewardDialog
        dialog.binding.firstButton.performClick()
        flow.settleUntil { CoinVideoLauncher.pendingContinuation != null }
        assertEquals("bonous_reward_notice", shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.getStringExtra("extra_ad_pos"))
        CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
        val user = server.visitor(AppGlobals.device.getMid())
        flow.settleUntil { user.optJSONObject("tasks")?.optJSONObject("bonous_reward_notice")?.optInt("status") == 30 }
        assertFalse(dialog.isShowing)
    }

    /** A finished 20 yuan task opens on its draw, which stops on the prize and pays it out. */
    @Test
    fun finishedTwentyYuanTaskDrawsAndPays() {
        val home = openHome()
        val user = server.visitor(AppGlobals.device.getMid())
        setTodaysTask(user, "withdraw_reward_20", "status", 30)
        val before = user.optDouble("withdrawn", 0.0)
        TaskCenter(home).showWithdrawReward20Dialog()
        flow.settleUntil { ShadowDialog.getLatestDialog() is HighTwentyRewardDialog }
        val dialog = ShadowDialog.getLatestDialog() as HighTwentyRewardDialog
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > before }
        assertEquals(20.0, user.optDouble("withdrawn", 0.0) - before, 1e-9)
        assertFalse(dialog.isShowing)
        flow.settleUntil { statSent("task_20_event", "task_20_suc") }
    }
}
