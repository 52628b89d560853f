package app.calendar

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiResult
import app.core.AppGlobals
import app.login.AuthResult
import app.login.WxBindUser
import app.login.WxLoginProvider
import app.task.TasksManager
import app.user.AccountManager
import app.user.UserInfo
import com.alipay.sdk.app.AuthTask
import com.health.ttazl1hd2f.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {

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

    @Before
    fun signIn() {
        user = server.visitor(AppGlobals.device.getMid())
        for (key in listOf("coffers", "withdrawn", "records", "bonus_days", "withdraw_days", "bind_type", "zfb_user_id")) user.remove(key)
        user.put("coffers", 8.8)
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
        QianbaoCenter.refreshBalance()
        await("qianbaoIndex") { QianbaoCenter.indexData.value?.bonus == 8.8 }
    }

    @After
    fun agreeAgain() {
        AuthTask.userAgrees = true
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer: $what")
    }

    private fun withdraw(activity: FragmentActivity) {
        var done = false
        activity.lifecycleScope.launch {
            withDraw(activity)
            done = true
        }
        await("withdraw") { done }
    }

    /** The dividend withdrawal signs in with Alipay, is paid by the stand-in, lowers the balance and is announced. */
    @Test
    fun withdrawalSignsInPaysAndIsAnnounced() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        withdraw(activity)

        assertEquals(AuthTask.userId, user.getString("zfb_user_id"))
        assertEquals(0.0, user.getDouble("coffers"), 0.0)
        assertEquals(8.8, user.getDouble("withdrawn"), 0.001)
        assertEquals(0.0, QianbaoCenter.indexData.value!!.bonus, 0.0)
        assertEquals(8.8, QianbaoCenter.indexData.value!!.withdrawn, 0.001)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").any { it.msg == "speak: 支付宝到账8.8元" })
    }

    /** A cancelled Alipay sign-in pays nothing and keeps the balance. */
    @Test
    fun cancelledSignInDoesNotPay() {
        AuthTask.userAgrees = false
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        withdraw(activity)

        assertFalse(user.has("zfb_user_id"))
        assertEquals(8.8, user.getDouble("coffers"), 0.0)
        assertFalse(user.has("withdrawn"))
        assertEquals(8.8, QianbaoCenter.indexData.value!!.bonus, 0.0)
        assertTrue(ShadowToast.getTextOfLatestToast() != null)
    }

    /** WeChat's answer reaching an entry page that is already open (as a new intent) resumes the sign-in. */
    @Test
    fun weChatAnswerToAnOpenEntryPageResumesTheSignIn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        var result: AuthResult? = null
        activity.lifecycleScope.launch { result = WxLoginProvider.login(activity) }
        shadowOf(Looper.getMainLooper()).idle()
        entry.newIntent(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        await("sign-in") { result != null }
        assertEquals(WXAPIFactory.authCode, (result as AuthResult.Success).token)
    }

    /** A WeChat bind whose data load fails ends as a failure instead of waiting forever. */
    @Test
    fun weChatBindWhoseDataLoadFailsEndsAsAFailure() {
        TasksManager.tasks.value = null
        val taskIndex = StandInServer.MODULES["taskIndex"]!!
        StandInServer.MODULES["taskIndex"] = StandInServer.ModuleHandler { _, _, _ -> throw IllegalStateException("down") }
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            var result: ApiResult? = null
            activity.lifecycleScope.launch { result = WxBindUser().bind(AuthResult.Success("code", "")) }
            await("bind") { result != null }
            assertTrue(result is ApiResult.ApiFailure)
            assertEquals(-1, result!!.code)
        } finally {
            StandInServer.MODULES["taskIndex"] = taskIndex
        }
    }
}
