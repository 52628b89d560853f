package app.calendar

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.AppGlobals
import app.user.AccountManager
import app.user.UserInfo
import com.health.ttazl1hd2f.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONArray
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
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WalletTest {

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
        for (key in listOf("coffers", "withdrawn", "records", "bonus_days", "withdraw_days", "bind_type")) user.remove(key)
        AccountManager.setUser(UserInfo(user.getInt("id"), "", user.getString("nickname"), 1))
    }

    /** Idles the main looper until [done] holds. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer: $what")
    }

    private fun seedRecords(count: Int) {
        val records = JSONArray()
        for (i in 1..count) {
            records.put(JSONObject().put("date", "2026-12-%02d".format(i % 28 + 1)).put("des", "record $i").put("cash", i * 0.1).put("state", 200))
        }
        user.put("records", records)
    }

    /**
     * The wallet dialog shows the balance the server keeps and the first page of records; the list
     * loads the next pages as the user pulls it up.
     */
    @Test
    fun walletShowsServedBalanceAndPagesRecords() {
        user.put("coffers", 12.5).put("withdrawn", 3.0)
        seedRecords(23)
        QianbaoCenter.refreshBalance()
        await("qianbaoIndex") { QianbaoCenter.indexData.value?.bonus == 12.5 }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = QianbaoDialog(activity)
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(R.id.list_data)!!
        await("first page") { list.adapter?.itemCount == 10 && list.childCount > 0 }
        assertEquals("12.5", dialog.findViewById<TextView>(R.id.cash_number)!!.text.toString())
        assertTrue(list.height > 0)
        assertEquals("record 23", list.getChildAt(0).findViewById<TextView>(R.id.type_text)!!.text.toString())

        val refresh = dialog.binding.listRefreshLay
        refresh.autoLoadMore()
        await("page 2") { list.adapter?.itemCount == 20 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        await("page 3") { list.adapter?.itemCount == 23 && refresh.state == RefreshState.None }
        assertEquals("record 1", dialog.recordAdapter.getItem(22).des)
    }

    /** The dividend calendar lays out the served month's days and loads the next month when switched. */
    @Test
    fun calendarShowsServedMonthAndSwitchesMonths() {
        val month = QianbaoCenter.currentBonusDate.date
        val next = Calendar.getInstance().apply {
            set(month.substring(0, 4).toInt(), month.substring(5, 7).toInt() - 1, 1)
            add(Calendar.MONTH, 1)
        }
        val nextMonth = "%d-%02d".format(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1)
        user.put("bonus_days", JSONObject().put("$month-02", 5.0).put("$month-03", 1.5).put("$nextMonth-01", 0.8))

        QianbaoCenter.reloadCurrentMonth()
        await("bonusCalendar") { QianbaoCenter.calendarLiveData.value?.date == month }
        val days = QianbaoCenter.calendarLiveData.value!!.bonusList.filter { it.dayOfMonth != null }
        assertEquals(CalendarItem.TYPE_WEEK_HEADER, QianbaoCenter.calendarLiveData.value!!.bonusList[0].type)
        assertEquals(5.0f, days[1].income)
        assertEquals(CalendarItem.TYPE_INCOME_HIGH, days[1].type)
        assertEquals(CalendarItem.TYPE_INCOME_LOW, days[2].type)
        assertEquals(CalendarItem.TYPE_INCOME_ZERO, days[0].type)

        QianbaoCenter.reloadNextMonth()
        await("next month") { QianbaoCenter.calendarLiveData.value?.date == nextMonth }
        val nextDays = QianbaoCenter.calendarLiveData.value!!.bonusList.filter { it.dayOfMonth != null }
        assertEquals(0.8f, nextDays[0].income)
        assertEquals(nextMonth, QianbaoCenter.currentBonusDate.date)
    }
}
