package steps

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AppGlobals
import app.task.StepsManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.start.StartFlow
import com.talrobex.motionpro.video.CoinVideoActivity
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.today.step.lib.TodayStepService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.StandInServer
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class StepsDialogTest {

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

    /**
     * With step access granted, the step income on home opens the red packets; a packet plays the
     * step video and, once it has paid, the server counts the video and the dialog shows it; the
     * walked steps it reported and the video's steps are then redeemed.
     */
    @Test
    fun stepIncomeOpensThePacketsAndAPacketPlaysTheStepVideo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        assertEquals(HomeActivity::class.java, flow.awaitNextActivity(30000)!!.javaClass)
        flow.settle(1000)

        flow.tap(R.id.tv_step_income)
        val dialog = ShadowDialog.getLatestDialog() as StepsDialog
        flow.settleUntil { dialog.binding.gridView.childCount > 0 }
        assertEquals("看1个视频得0.01元", dialog.binding.btnAction.text.toString())

        // The step counter counts 2500 steps today; the video's report carries them to the server.
        app.sendBroadcast(Intent(TodayStepService.a()).setPackage(app.packageName).putExtra("step", 2500))
        dialog.binding.gridView.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            if (started.component?.className != CoinVideoActivity::class.java.name) continue
            assertEquals("task_step_video", started.getStringExtra("extra_ad_pos"))
            // The video page hands back a watched video with its cpm.
            CoinVideoLauncher.pendingContinuation!!.resume(CoinVideoLauncher.LaunchResult.LaunchSuccess(300))
        }
        flow.settleUntil { dialog.binding.tvVideoWatch.text.startsWith("今日已看1个视频") }
        val user = server.visitor(AppGlobals.device.getMid())
        assertEquals(1, user.getJSONObject("tasks").getJSONObject("step_video_reward").getInt("videos_today"))

        // The reported 2000 (the counter's cap) and the video's 200 steps are worth 0.02; redeeming pays them.
        flow.settleUntil { dialog.binding.tvRate.text.startsWith("2200步") }
        assertEquals("立即兑换", dialog.binding.btnAction.text.toString())
        dialog.binding.buttonRedeem.performClick()
        flow.settleUntil { user.optDouble("withdrawn", 0.0) > 0 }
        assertEquals(0.02, user.getDouble("withdrawn"), 0.001)
        flow.settleUntil { ShadowLog.getLogsForTag("SpeechSynthesizer").any { it.msg == "speak: 微信到账0.02元" } }
        // The 200 steps left are worth nothing yet, and never less.
        flow.settleUntil { StepsManager.stepInfo.value!!.withdrawStepCount == 200 }
        assertEquals("0.00元", (flow.current() as HomeActivity).binding!!.tvStepEarnings.text.toString())

        // The rules icon opens the rules; the close icon closes the packets.
        dialog.binding.ivRules.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is rules.RulesDialog)
        dialog.binding.close.performClick()
        assertFalse(dialog.isShowing)
    }
}
