package lottery

import android.view.View
import app.core.AppGlobals
import app.task.StepsManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.start.StartFlow
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ObserverDispatcherTest {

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

    /** The served step count reaches the home's step view. */
    @Test
    fun homeShowsTheServedSteps() {
        val user = server.visitor(AppGlobals.device.getMid())
        user.put("tasks", JSONObject().put("step_video_reward", JSONObject().put("date", LocalDate.now().toString()).put("bonus_steps", 2345)))
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        val home = flow.awaitNextActivity(30000) as HomeActivity
        repeat(100) { if (StepsManager.stepInfo.value?.dailyStepCount != 2345) flow.settle(100) }
        val info = StepsManager.stepInfo.value!!
        assertEquals(2345, info.dailyStepCount)
        flow.settle(100)
        assertEquals(info.getLocalAndVideoSteps().toString(), home.binding!!.tvSteps.text.toString())
        assertTrue(info.getLocalAndVideoSteps() >= 2345)
    }
}
