package app.home.ui

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.user.MotionFeedBackActivity
import com.talrobex.motionpro.start.StartFlow
import idcard.IdCardDialog
import lottery.LotteryPanDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import withdraw.TaskWithdrawDialog

@RunWith(RobolectricTestRunner::class)
class HomeHeaderTest {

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

    private fun openHome(): HomeActivity {
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        return flow.awaitNextActivity(30000) as HomeActivity
    }

    /**
     * The avatar opens the ID card with the visitor's nickname and uid and the login button;
     * logging in binds WeChat, and the card then shows the account and the logout.
     */
    @Test
    fun avatarOpensTheIdCardWhichLogsIn() {
        val home = openHome()
        home.binding!!.ivAvatar.performClick()
        flow.settleUntil { ShadowDialog.getLatestDialog() is IdCardDialog }
        val dialog = ShadowDialog.getLatestDialog() as IdCardDialog
        flow.settleUntil { dialog.binding.userUid.text.isNotEmpty() }
        val user = server.visitor(AppGlobals.device.getMid())
        assertEquals("游客：Visitor " + user.getInt("id"), dialog.binding.userNickname.text.toString())
        assertEquals("游客ID：" + user.getInt("id"), dialog.binding.userUid.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.clickLogin.visibility)
        assertEquals(View.GONE, dialog.binding.btnLogout.visibility)

        dialog.binding.clickLogin.performClick()
        flow.awaitNextActivity(5000)
        flow.settleUntil { dialog.binding.btnLogout.visibility == View.VISIBLE }
        assertEquals("昵称：微信用户" + user.getInt("id"), dialog.binding.userNickname.text.toString())
        assertEquals(View.GONE, dialog.binding.clickLogin.visibility)
    }

    /** The state observer fills the home's cash views from the served lottery index. */
    @Test
    fun stateObserverShowsTheServedCash() {
        val home = openHome()
        flow.settleUntil { home.binding!!.tvFakeReceived.text.isNotEmpty() }
        assertEquals("0.00元", home.binding!!.tvStepMoney.text.toString())
        assertEquals("0.30元待领", home.binding!!.tvFakeReceived.text.toString())
        assertEquals("剩余抽奖 5 次", home.binding!!.tvLotteryChance.text.toString())
    }

    /** The withdraw button tells how much cash is still missing and leads to the wheel. */
    @Test
    fun withdrawShowsWhatIsLeftAndOpensTheWheel() {
        val home = openHome()
        flow.settleUntil { home.binding!!.tvFakeReceived.text.isNotEmpty() }
        home.binding!!.tvWithdraw.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TaskWithdrawDialog
        val root = dialog.window!!.decorView
        assertEquals("距离提现还差0.3 元", root.findViewById<android.widget.TextView>(R.id.message_text)!!.text.toString())
        root.findViewById<View>(R.id.confirm_button)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is LotteryPanDialog)
    }

    /** The message icon opens the feedback page. */
    @Test
    fun messageOpensFeedback() {
        val home = openHome()
        home.binding!!.ivMessage.performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        assertEquals(MotionFeedBackActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
