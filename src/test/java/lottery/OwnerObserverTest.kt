package lottery

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.calendar.QianbaoDialog
import app.core.AppGlobals
import app.user.AccountManager
import app.user.UserInfo
import com.talrobex.framework.view.HintView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class OwnerObserverTest {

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

    /** A wallet without records shows the empty hint over the list. */
    @Test
    fun walletWithoutRecordsShowsTheEmptyHint() {
        val user = server.visitor(AppGlobals.device.getMid())
        user.remove("records")
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = QianbaoDialog(activity)
        dialog.show()
        val end = System.currentTimeMillis() + 10_000
        while (dialog.binding.hintView.curModel != HintView.HintType.NO_DATA && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(HintView.HintType.NO_DATA, dialog.binding.hintView.curModel)
        assertEquals(View.VISIBLE, dialog.binding.hintView.visibility)
        assertEquals(0, dialog.recordAdapter.itemCount)
    }
}
