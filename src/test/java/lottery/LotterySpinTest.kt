package lottery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.AppGlobals
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.start.StartFlow
import app.sdk.SdkHelper
import app.server.ServerHttpClient
import app.user.AccountManager
import app.user.UserInfo
import com.health.ttazl1hd2f.R
import lottery.dialog.LotteryCashDialog
import lottery.dialog.LotteryCashExchDialog
import lottery.ui.TextSpans
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LotterySpinTest {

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
    private lateinit var activity: FragmentActivity
    private val last get() = "lottery.last." + user.getInt("id")

    @Before
    fun signIn() {
        user = server.visitor(AppGlobals.device.getMid())
        user.remove("lottery")
        server.state.remove(last)
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Loads the wheel's index from the stand-in, as the start-up batch does. */
    private fun loadIndex() {
        val request = LotteryPanRepository.createRequest(user.getInt("id"))
        ServerHttpClient.postAndDispatch(null, SdkHelper.defaultServer, true, listOf(request))
        idle()
    }

    /** Idles the main looper (clock standing) until the stand-in has answered a draw, then until the answer is handed on. */
    private fun awaitDraw(): JSONObject? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && server.state[last] == null && ShadowToast.getLatestToast() == null) {
            idle()
            Thread.sleep(20)
        }
        // The answer reaches the main thread a moment after the stand-in has booked it.
        repeat(25) {
            Thread.sleep(20)
            idle()
        }
        return server.state[last] as JSONObject?
    }

    /** From home, the lottery entry opens the wheel; a spin draws a prize from the stand-in and shows the dialog of that prize with its amount. */
    @Test
    fun spinFromHomeShowsTheServedPrize() {
        val flow = StartFlow()
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        assertEquals(HomeActivity::class.java, flow.awaitNextActivity(30000)!!.javaClass)
        user = server.visitor(AppGlobals.device.getMid())
        server.state.remove(last)
        val before = user.getJSONObject("lottery").getInt("chance")

        flow.tap(R.id.tv_lottery)
        val wheel = ShadowDialog.getLatestDialog() as LotteryPanDialog
        idle()
        val chances = wheel.binding.lotteryPan.requireViewById<TextView>(R.id.lottery_btn_status_chance_txt2)
        assertEquals(before.toString(), chances.text.toString())

        wheel.binding.lotteryPan.requireViewById<View>(R.id.lottery_btn).performClick()
        idle(600)
        val booked = awaitDraw()!!
        idle(1100)

        val shown = ShadowDialog.getLatestDialog()
        val expected = if (booked.getString("type") == "cash") LotteryCashDialog::class.java else LotteryCashExchDialog::class.java
        assertEquals(expected, shown.javaClass)
        assertTrue(shown.isShowing)
        assertEquals(TextSpans.formatNumber(booked.getDouble("earn")),
            shown.requireViewById<TextView>(R.id.cash_earn_number_title).text.toString())
        assertEquals((before - 1).toString(), chances.text.toString())
        assertEquals(before - 1, user.getJSONObject("lottery").getInt("chance"))
    }

    /** With no chances left the stand-in refuses: its message is shown and the wheel stops without a prize. */
    @Test
    fun noChancesLeftShowsTheRefusal() {
        loadIndex()
        user.getJSONObject("lottery").put("chance", 0)
        val wheel = LotteryPanDialog(activity)
        wheel.show()
        idle()
        val shownBefore = ShadowDialog.getShownDialogs().size

        wheel.binding.lotteryPan.requireViewById<View>(R.id.lottery_btn).performClick()
        idle(600)
        assertEquals(null, awaitDraw())
        idle(1100)

        assertEquals("今日抽奖次数已用完", ShadowToast.getTextOfLatestToast())
        assertFalse(wheel.binding.lotteryPan.spinning)
        assertEquals(shownBefore, ShadowDialog.getShownDialogs().size)
    }
}
