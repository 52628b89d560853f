package app.task

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.core.AppGlobals
import app.lorredex.LorreDexModel
import app.user.AccountManager
import app.user.UserInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StepRewardTest {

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

    @Before
    fun signIn() {
        val user = server.visitor(AppGlobals.device.getMid())
        user.remove("tasks")
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
        StepsManager.stepInfo.value = null
        StepsManager.cachedStepGoal = 0
        // The dialog observes the packets; they follow the step info only while observed.
        StepsManager.stepRedPackages.observeForever { }
    }

    @After
    fun stopWalking() {
        StepsManager.cachedStepCount = 0
    }

    /** Reports the step videos watched and the steps walked, then loads the step task again. */
    private fun report(videos: Int, steps: Int) {
        repeat(videos) {
            val post = JSONObject().put("user_id", AccountManager.user.id).put("action", "step_video_reward")
                .put("is_watch_video", true).put("step", steps)
            StandInServer.MODULES["taskDone"]!!.answer(server, JSONObject(), post)
        }
        runBlocking(block = FetchStepInfoCoroutine(null))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Below the split of videos a day 1000 steps are worth 0.01 yuan and the red packets come ten
     * at a time; from the split on they are worth 0.02 and the next stage of packets opens.
     */
    @Test
    fun videosWatchedSetTheRateAndThePackets() {
        report(3, 0)
        assertEquals(0.01f, StepsManager.calcMoney(1000), 0f)
        assertEquals(10, StepsManager.stepRedPackages.value!!.size)
        assertEquals(3, StepsManager.stepRedPackages.value!!.count { it.isReceived })
        // 3 videos gave 600 steps: not yet a whole 1000, so a video is still wanted.
        assertEquals(1, StepsManager.getWithdrawState())

        report(7, 0)
        assertEquals(0.02f, StepsManager.calcMoney(1000), 0f)
        assertEquals(30, StepsManager.stepRedPackages.value!!.size)
        // 10 videos gave 2000 steps, worth 0.04 yuan now.
        assertEquals(2, StepsManager.getWithdrawState())
    }

    /** Every task report carries the day's steps: after the sign-in alone they are ready and a redeem pays them. */
    @Test
    fun stepsReportedWithTheSignInArePaid() {
        StepsManager.cachedStepCount = 1500
        var reported = false
        LorreDexModel().reportTaskDone("signin_reward", true, 0) { reported = true }
        await { reported }
        report(0, 0)
        assertEquals(1500, StepsManager.stepInfo.value!!.withdrawStepCount)
        assertEquals(2, StepsManager.getWithdrawState())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var paid = false
        activity.lifecycleScope.launch {
            withdraw(activity)
            paid = true
        }
        await { paid }
        val user = server.visitor(AppGlobals.device.getMid())
        assertEquals(0.01, user.getDouble("withdrawn"), 0.001)
        // What is left is short of a unit, never below nothing.
        await { StepsManager.stepInfo.value!!.withdrawStepCount == 500 }
    }
}

/** Idles the main looper until [done] holds, for at most 10 s. */
internal fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}
