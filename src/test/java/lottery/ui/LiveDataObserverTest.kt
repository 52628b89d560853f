package lottery.ui

import android.os.Looper
import app.user.AccountManager
import app.user.UserInfo
import com.talrobex.motionpro.business.web.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveDataObserverTest {

    /** A change of the signed-in user reloads the open web page. */
    @Test
    fun userChangeReloadsTheWebPage() {
        val page = Robolectric.buildActivity(BrowserActivity::class.java, BrowserActivity.newIntent("about:blank")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(page.fragment.webView)
        val before = web.reloadInvocations
        AccountManager.setUser(UserInfo(7, "", "Visitor 7", 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, web.reloadInvocations)
    }
}
