/*
 * Keeps the wallet state shared across screens: the index figures in indexData, the selected month
 * in currentBonusDate, and the income calendar grids in calendarLiveData. The index arrives
 * through IndexRequest replies or updateIndex. The calendar arrives through loadIncomeCalendar,
 * which fetches one month and turns its bonus and withdraw maps into two day grids posted
 * together. switchMonth moves the selected month at most once per second and reloads.
 * reloadCurrentMonth reloads the same month with no throttle. currentBonusDate starts as the
 * device's current month in "yyyy-MM" form.
 */
package app.calendar

import androidx.lifecycle.MutableLiveData
import com.talrobex.motionpro.business.model.BonusCalendarResponse
import com.talrobex.motionpro.business.model.BonusDate
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean
import org.json.JSONObject
import app.user.AccountManager
import app.center.CenterBase
import app.coroutine.AppCoroutineScope
import logging.Logger
import app.api.ApiClient
import app.tracking.GsonUtils
import app.server.DefaultServerModule
import app.server.ServerModule
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar

object QianbaoCenter : CenterBase() {

    /**
     * Written with postValue by IndexRequest.onResult, updateIndex and updateQianbaoJob; a value
     * read here may lag a post that has not been delivered yet.
     */
    val indexData = MutableLiveData<QianbaoIndexBean>()

    /**
     * Same object as indexData, not a read-only view, so observers of either name see the same
     * values.
     */
    val indexLiveData = indexData

    /**
     * 上次点击切换月份的时间，用于限制切换频率
     */
    private var lastRequestTime = 0L

    /**
     * 当前选中的月份
     */
    var currentBonusDate: BonusDate

    /**
     * Each post carries the month string plus the bonus grid and the withdraw grid built from that
     * month.
     */
    val calendarLiveData = MutableLiveData<CalendarDict>()

    /**
     * Calendar.MONTH is zero-based, so May 2024 gives 4 + 1 and the string "2024-05".
     */
    init {
        val calendar = Calendar.getInstance()
        val month = calendar.get(Calendar.MONTH) + 1
        val currentMonth = String.format("%d-%02d", calendar.get(Calendar.YEAR), month)
        val bonusDate = BonusDate(currentMonth)
        Logger.log("leinuo", "getCurrentMonth $bonusDate")
        currentBonusDate = bonusDate
    }

    /**
     * 根据每日金额生成某月的日历格子
     */
    private fun buildCalendarDays(targetMonth: String, calendarList: Map<String, Float?>): List<CalendarItem> {
        // Expects "yyyy-MM" or longer: "2024-04" gives year "2024" and month "04"; a shorter
        // string throws, which loadIncomeCalendar's catch logs.
        val year = targetMonth.substring(0, 4)
        val month = targetMonth.substring(5, 7)

        val targetMonthMinus1 = month.toInt() - 1
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year.toInt())
        calendar.set(Calendar.MONTH, targetMonthMinus1)
        // The day must be set to 1 before DAY_OF_WEEK is read, so that the weekday is that of the
        // month's first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // 获取当月第一天是星期几，1-周日 2-周一 ...
        val firstDayOfMonth = calendar.get(Calendar.DAY_OF_WEEK)
        // For example, February 2024 gives 29.
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // 获取当月有多少天
        val calendarItems = mutableListOf<CalendarItem>()

        // 添加周标签
        val weekDays = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
        weekDays.forEach { day ->
            calendarItems.add(
                CalendarItem(
                    type = 1,
                    dayOfWeek = day
                )
            )
        }

        // 添加占位符，使第一个数字天落在正确的星期几（周一为第一列）
        for (i in 0 until (firstDayOfMonth + 5) % 7) {
            // Shifts Calendar's Sunday-first numbering to Monday-first columns: Sunday (1) gives
            // (1+5)%7 = 6 blanks, Monday (2) gives 0, Saturday (7) gives 5.
            calendarItems.add(
                CalendarItem(
                    type = 2
                )
            )
        }

        // 添加实际的日期
        for (day in 1..daysInMonth) {
            // Builds keys like "2024-04-07"; the map's keys must use exactly this form, or the
            // lookup misses and the day reads as 0.
            val dayString = String.format("%s-%02d-%02d", year, targetMonthMinus1 + 1, day) // 日期格式为 yyyy-MM-dd
            // A missing key and a null value both become 0f.
            val value = calendarList[dayString] ?: 0f

            // Zero gives type 5, above 3 gives type 3, and anything else nonzero gives type 4,
            // e.g. 2.5 or a negative amount.
            val type = if (value == 0f)
                5 else if (value > 3) 3 else 4

            calendarItems.add(CalendarItem(type = type, dayOfMonth = day, income = value))
        }

        // 可选：添加剩余的占位符以填充最后一行
        while (calendarItems.size < 42) {
            // 共6行，每行7格（包括周标签）
            calendarItems.add(
                CalendarItem(
                    type = 2
                )
            )
        }

        // The list has at least 42 entries, counting the 7 label cells, but it can be longer: a
        // 31-day month starting on Sunday gives 7 + 6 + 31 = 44, and no padding is added.
        return calendarItems
    }

    /**
     * Always builds a fresh request; the variant below returns null once any index value is
     * cached.
     */
    override fun createIndexRequest(userId: Int): ServerModule = IndexRequest(userId)

    override fun createIndexRequestIfEmpty(userId: Int): ServerModule? {
        if (indexData.value == null) {
            return IndexRequest(userId)
        }
        return null
    }

    /**
     * Sends {"user_id": id} to the "qianbaoIndex" module and, on a valid reply, stores the parsed
     * figures in indexData.
     */
    class IndexRequest(val userId: Int) : DefaultServerModule() {

        override fun getModuleName() = "qianbaoIndex"

        override fun buildPostData(): JSONObject {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("user_id", userId)
            } catch (e: Exception) {

            }
            return jsonObject
        }

        /**
         * Returns true only for a successful call with non-null JSON, errno 0 and a "data" object.
         * A missing errno also reads as 0, missing numbers become NaN, and a missing bind_type
         * becomes 0.
         */
        override fun onResult(success: Boolean, json: JSONObject?): Boolean {
            if (!success) return false
            if (json == null) return false
            val errno = json.optInt("errno")
            if (errno == 0) {
                val data = json.optJSONObject("data") ?: return false
                val index = QianbaoIndexBean(
                    withdrawn = data.optDouble("withdrawn"),
                    bonus = data.optDouble("bonus"),
                    bonusToday = data.optDouble("bonus_today"),
                    bonusFreeze = data.optDouble("bonus_freeze"),
                    bindType = data.optInt("bind_type"))
                indexData.postValue(index)
                return true
            }
            return false
        }

    }

    /**
     * 更新money页面的数据
     */
    fun updateIndex(bean: QianbaoIndexBean) {
        indexData.postValue(bean)
    }

    /**
     * 加载收入日历算法
     */
    fun loadIncomeCalendar(date: String) {
        // Runs on the app-wide scope, so the work outlives any screen; on failure the error is
        // only logged and calendarLiveData is left unchanged.
        AppCoroutineScope.scope.launch {
            try {
                val userId = AccountManager.user.id

                // The date is sent as given ("yyyy-MM"); a null response or a null parse skips the
                // post below.
                val result = ApiClient.request("bonusCalendar", "user_id" to userId, "date" to date)
                    ?.let { GsonUtils.fromJson(it, BonusCalendarResponse::class.java) }

                result?.let {
                    // Both grids use the same month layout and differ only in the amounts and cell
                    // types.
                    val bonusCalendarList = buildCalendarDays(date, it.bonusCalendars)
                    val witthdrawCalendarList = buildCalendarDays(date, it.withdrawList)
                    calendarLiveData.postValue(CalendarDict(date, bonusCalendarList, witthdrawCalendarList))
                }
            } catch (e: Exception) {
                Logger.log("qianbaocenter", "获取日历奖励getIncomeCalender")
                e.printStackTrace()
            }
        }
    }

    /**
     * 判断是否切换上下月的时间
     */
    fun switchMonth(monthOffset: Int): Boolean {
        val now = System.currentTimeMillis()
        // Calls within 1000 ms of the last accepted one return false and change nothing, including
        // the month.
        if (now - lastRequestTime < 1000) {
            return false
        }

        val targetMonth = currentBonusDate.date // 如 "2024-04"
        val sdf = SimpleDateFormat("yyyy-MM")
        val date = sdf.parse(targetMonth)
        date?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            // Adding months rolls the year, so "2024-01" with -1 gives "2023-12".
            calendar.add(Calendar.MONTH, monthOffset)

            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)
            val newTargetMonth = String.format("%d-%02d", year, month)
            currentBonusDate = BonusDate(newTargetMonth)
            loadIncomeCalendar(currentBonusDate.date)
        }

        // The timestamp is taken before the request and set only on the accepted path, so rejected
        // calls do not extend the wait.
        lastRequestTime = now
        return true
    }

    /** 上一个月 */
    fun reloadLastMonth() = switchMonth(-1)

    /** 下一个月 */
    fun reloadNextMonth() = switchMonth(1)

    /** Reloads the wallet index (qianbaoIndex) in the background. */
    fun refreshBalance() {
        // Fire-and-forget: the result reaches observers only through indexData.
        AppCoroutineScope.scope.launch { updateQianbaoJob() }
    }

    /**
     * 重新加载当前月的数据，surewithdraw之后有用
     */
    fun reloadCurrentMonth() {
        // Parses and re-formats the same month without an offset or throttle, so "2024-04" stays
        // "2024-04", then reloads its calendar.
        val targetMonth = currentBonusDate.date // 如 "2024-04"
        val sdf = SimpleDateFormat("yyyy-MM")
        val date = sdf.parse(targetMonth)
        date?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it

            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)
            val newTargetMonth = String.format("%d-%02d", year, month)
            currentBonusDate = BonusDate(newTargetMonth)
            loadIncomeCalendar(currentBonusDate.date)
        }
    }

}
