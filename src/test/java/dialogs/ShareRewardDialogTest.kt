package dialogs

import android.view.View
import app.lorredex.LorreDexModel
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.start.StartFlow
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ShareRewardDialogTest {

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

    /** The share reward dialog shows the payout of the task the server answers. */
    @Test
    fun showsTheServedTaskPayout() {
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        val home = flow.awaitNextActivity(30000) as HomeActivity
        val model = LorreDexModel()
        val dialog = ShareRewardDialog(model, home)
        dialog.show()
        model.queryTaskData(home, "bonous_reward_share") {}
        repeat(100) {
            if (dialog.binding.tvWithdraw.text.isNotEmpty()) return@repeat
            flow.settle(100)
        }
        assertTrue(dialog.binding.tvWithdraw.text.isNotEmpty())
        assertEquals("0.0元", dialog.binding.tvWithdraw.text.toString())
    }
}
