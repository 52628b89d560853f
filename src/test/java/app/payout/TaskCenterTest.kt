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
import com.talrobex.motionpro.business.main.task.dialog.SignDialog
import com.talrobex.motionpro.start.StartFlow
import com.talrobex.motionpro.video.CoinVideoActivity
import com.talrobex.motionpro.video.CoinVideoLauncher
import lottery.LotteryPanDialog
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
import standin.StandInServer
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

    /**
     * The home task list opens the sign-in dialog through the task centre; signing in plays the
     * sign-in video and, once it has paid, records the sign-in with the server.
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
        flow.settleUntil { dialog.binding.signBtn.text.toString() == "今日已签到" }
        assertEquals("已累计签到1天", dialog.binding.totalText.text.toString())
        // A second sign-in the same day is refused: the button is off.
        assertFalse(dialog.binding.signBtn.isEnabled)
        val user = server.visitor(AppGlobals.device.getMid())
        assertTrue(user.getJSONObject("tasks").getJSONObject("signin_reward").getBoolean("today_signed"))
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
        flow.settleUntil { taskButton(home, "看5个视频提现0.01元") != null }
        taskButton(home, "看5个视频提现0.01元")!!.performClick()
        flow.settleUntil { ShadowDialog.getLatestDialog() is High001RewardsDialog }
        val dialog = ShadowDialog.getLatestDialog() as High001RewardsDialog
        flow.settleUntil { dialog.binding.btnWatch.text.toString() == "看视频" }
        repeat(5) {
            dialog.binding.btnWatch.performClick()
            flow.settleUntil { CoinVideoLauncher.pendingContinuation != null }
            CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
            CoinVideoLauncher.pendingContinuation = null
            flow.settle(1000)
        }
        flow.settleUntil { dialog.binding.btnWatch.text.toString() == "立即提现" }
        val user = server.visitor(AppGlobals.device.getMid())
        val before = user.optDouble("withdrawn", 0.0)
        dialog.binding.btnWatch.performClick()
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > before }
        assertEquals(0.01, user.optDouble("withdrawn", 0.0) - before, 1e-9)
    }
}
