package lottery

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.AppGlobals
import app.user.AccountManager
import app.user.UserInfo
import org.json.JSONObject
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
class LotteryDrawTest {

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

    private lateinit var user: JSONObject
    private lateinit var repo: LotteryDataRepo

    @Before
    fun signIn() {
        user = server.visitor(AppGlobals.device.getMid())
        // Each test starts from a new wheel.
        user.remove("lottery")
        server.state.remove("lottery.last." + user.getInt("id"))
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
        repo = LotteryDataRepo(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    /** Idles the main looper until the draw has answered. */
    private fun awaitAnswer(): LotteryResultState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = repo.state.value
            if (state != null && state !is LotteryResultState.Idle) return state
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the draw")
    }

    /** A draw takes a chance on the server and brings back the prize that the server booked. */
    @Test
    fun drawBringsBackThePrizeTheServerBooked() {
        repo.startLottery()
        val result = (awaitAnswer() as LotteryResultState.Success).result

        val booked = server.state["lottery.last." + user.getInt("id")] as JSONObject
        val wheel = user.getJSONObject("lottery")
        assertEquals(4, wheel.getInt("chance"))
        assertEquals(4, result.chance)
        assertEquals("cash", result.progress)
        assertEquals(booked.getString("type"), result.type)
        assertTrue(result.type == "cash" || result.type == "diamond")
        assertEquals(booked.getDouble("earn"), result.earn, 0.0)
        assertEquals(wheel.getJSONObject("cash").getDouble("current"), result.current, 0.0)
    }

    /** With no chances left the server refuses, and the refusal's message reaches the wheel. */
    @Test
    fun noChancesLeftIsRefusedWithTheServersMessage() {
        StandInServer.MODULES.getValue("lotteryIndex").answer(server, JSONObject(), JSONObject().put("user_id", user.getInt("id")))
        user.getJSONObject("lottery").put("chance", 0)
        repo.startLottery()

        val error = awaitAnswer() as LotteryResultState.Error
        assertEquals("今日抽奖次数已用完", error.message)
        assertEquals(null, server.state["lottery.last." + user.getInt("id")])
    }
}
