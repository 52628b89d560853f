package app.calendar

import android.view.View
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.start.StartFlow
import lottery.ui.TextSpans
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DividendDialogTest {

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

    /**
     * Home shows the dividend balance the server keeps; its entry opens the dividend calendar with
     * the balance and this month's dividend days.
     */
    @Test
    fun dividendEntryShowsTheServedBalanceAndCalendar() {
        val today = LocalDate.now()
        server.visitor(AppGlobals.device.getMid()).put("coffers", 8.8).put("withdrawn", 1.5)
            .put("bonus_days", JSONObject().put(today.toString(), 0.5))
        val splash = flow.launch()
        val consent = StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)
        if (consent != null && consent.isShown) flow.tap(R.id.privacy_yes_btn)
        val home = flow.awaitNextActivity(30000) as HomeActivity
        flow.settleUntil { home.binding!!.adDividend.text.toString() == "8.80元分红" }

        flow.tap(R.id.ad_dividend)
        val dialog = ShadowDialog.getLatestDialog() as DividendDialog
        flow.settleUntil { dialog.binding.monthTextView.text.isNotEmpty() }
        assertEquals(TextSpans.formatNumber(8.8), dialog.binding.tvTotalAmount.text.toString())
        assertEquals(TextSpans.formatNumber(1.5), dialog.binding.tvReceivedAmount.text.toString())
        assertEquals("%d-%02d".format(today.year, today.monthValue), dialog.binding.monthTextView.text.toString())
        assertTrue(dialog.adapter.items.any { it.dayOfMonth == today.dayOfMonth && it.income == 0.5f })

        // The previous month is asked for and shown without this month's dividend day.
        val last = today.minusMonths(1)
        dialog.binding.lastMonthButton.performClick()
        flow.settleUntil { dialog.binding.monthTextView.text.toString() == "%d-%02d".format(last.year, last.monthValue) }
        assertTrue(dialog.adapter.items.none { it.income == 0.5f })
    }
}
