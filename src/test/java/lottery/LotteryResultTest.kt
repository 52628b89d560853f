package lottery

import android.app.Dialog
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.core.AppGlobals
import app.sdk.SdkHelper
import app.tracking.GsonUtils
import app.server.ServerHttpClient
import app.task.GuideState
import app.task.NewbieGuideManager
import app.user.AccountManager
import app.user.UserInfo
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.business.model.NewBeanInfo
import kotlinx.coroutines.launch
import lottery.dialog.LotteryCashDialog
import lottery.dialog.LotteryCashExchDialog
import lottery.dialog.LotteryCashExchSucDialog
import lottery.dialog.LotteryDiamondDialog
import lottery.dialog.LotteryExchByPointDialog
import lottery.dialog.LotteryExchByPointSucDialog
import lottery.dialog.LotteryPointGetBagDialog
import lottery.dialog.ResultPointGetGoldDialog
import lottery.ui.ResultUi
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
class LotteryResultTest {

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

    /** Each prize kind of each stage opens its dialog, with the exchange's success dialog after an exchange. */
    @Test
    fun eachPrizeKindOpensItsDialog() {
        fun bean(progress: String, type: String, exchange: Double) =
            LotteryResultBean(3, progress, type, 2.0, 1.0, 10.0, 10.0, "", 0.01, exchange, "", 0)

        val cases = listOf(
            bean("cash", "cash", 0.0) to listOf(LotteryCashDialog::class.java),
            bean("cash", "diamond", 0.02) to listOf(LotteryCashExchDialog::class.java, LotteryCashExchSucDialog::class.java),
            bean("diamond", "diamond", 0.0) to listOf(LotteryDiamondDialog::class.java),
            bean("diamond", "point", 0.3) to listOf(LotteryExchByPointDialog::class.java, LotteryExchByPointSucDialog::class.java),
            bean("diamond", "bag", 1.0) to listOf(LotteryPointGetBagDialog::class.java),
            bean("point", "point", 0.0) to listOf(LotteryExchByPointDialog::class.java),
            bean("point", "gold", 0.0) to listOf(ResultPointGetGoldDialog::class.java),
            bean("point", "bag", 1.0) to listOf(LotteryPointGetBagDialog::class.java),
        )
        val repo = LotteryDataRepo(activity)
        val host = Dialog(activity)
        for ((result, dialogs) in cases) {
            val before = ShadowDialog.getShownDialogs().size
            activity.lifecycleScope.launch { ResultUi.show(activity, result, repo, host) }
            idle(6000)
            val shown = ShadowDialog.getShownDialogs().drop(before).map { it.javaClass }
            assertEquals("${result.progress}/${result.type}", dialogs, shown)
            // The collect button closes the last one (its shared click listener's kind fits it).
            val last = ShadowDialog.getLatestDialog()
            last.findViewById<android.view.View>(R.id.cash_get)?.performClick() ?: last.dismiss()
            assertFalse(last.isShowing)
        }
    }

    /** A gold prize that fills the gold bar is changed into cash, which the server pays into the wallet at once. */
    @Test
    fun fullGoldBarIsPaidOut() {
        fun bar(current: Double, finish: Double) = JSONObject().put("current", current).put("finish", finish)
        // The last stage, where gold can be won, with the gold bar one short of full.
        user.put("lottery", JSONObject().put("chance", 200).put("progress", "point").put("cash", bar(0.3, 0.3))
            .put("diamond", bar(10.0, 10.0)).put("point", bar(1000.0, 1000.0)).put("gold", bar(999.0, 1000.0)))
        val post = JSONObject().put("user_id", user.getInt("id"))
        var drawn: JSONObject
        do {
            drawn = (StandInServer.MODULES["lottery"]!!.answer(server, JSONObject(), post) as JSONObject).getJSONObject("data")
        } while (drawn.getString("type") != "gold")
        val result = GsonUtils.fromJson(drawn.toString(), LotteryResultBean::class.java)
        val before = user.optDouble("withdrawn", 0.0)

        activity.lifecycleScope.launch { ResultUi.show(activity, result, LotteryDataRepo(activity), Dialog(activity)) }
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && user.optDouble("withdrawn", 0.0) == before) {
            idle(100)
            Thread.sleep(20)
        }
        assertEquals(0.3, user.optDouble("withdrawn", 0.0) - before, 1e-9)
    }

    /**
     * The newbie wheel draws by itself, counts the draw and moves the guide on; the last chance's
     * wheel stays open after its draw, and a tap on it closes it and leads on.
     */
    @Test
    fun newbieLotteryMovesTheGuideOn() {
        NewbieGuideManager.lastLotteryInfo = NewBeanInfo(0, 1)
        NewbieGuideManager.state.value = GuideState.LotteryInProgress(false, true)
        var closed = false
        val newbie = LotteryNewbieDialog(activity, true) { closed = true }
        newbie.show()
        loadIndex()
        assertTrue(awaitDraw() != null)
        // The wheel stops, then the result dialogs count down (an exchange shows two: 2 s and 3 s).
        idle(1100)
        idle(6000)

        // The draw completes the guide's task; a home guide flow running in this process moves
        // TaskCompleted on at once, here to AllFinished as the only chance is used.
        val state = NewbieGuideManager.state.value
        assertTrue("$state", state == GuideState.TaskCompleted || state == GuideState.AllFinished)
        assertEquals(1, NewbieGuideManager.lastLotteryInfo!!.chanceDone)
        assertTrue(newbie.isShowing)
        assertFalse(closed)

        newbie.binding.lotteryPan.requireViewById<android.view.View>(R.id.lottery_btn).performClick()
        idle(600)
        assertFalse(newbie.isShowing)
        assertTrue(closed)
    }
}
