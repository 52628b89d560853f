package app.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.talrobex.motionpro.business.qianbao.bean.PageList
import com.talrobex.motionpro.business.qianbao.bean.QianbaoRecordBean
import common.RecordState
import lottery.ui.TextSpans

/**
 * The wallet's withdraw records: pages them through [WithdrawRecordLoader] and publishes the
 * records loaded so far through [balanceLiveData] after each page, loaded or failed.
 */
class QianbaoViewModel {

    private val loader = WithdrawRecordLoader()

    /** The records of all pages loaded since the last refresh. */
    val records = mutableListOf<QianbaoRecordBean>()

    val balanceLiveData = MutableLiveData<List<QianbaoRecordBean>>()

    /** Loading, page loaded or failed, for each page request. */
    val recordState: LiveData<RecordState> get() = loader.state

    /** True while a page is being requested. */
    var loading = false
        private set

    private val stateObserver = Observer<RecordState> { state ->
        when (state) {
            is RecordState.RecordLoadingState -> loading = true
            is RecordState.RecordSuccessState -> {
                loading = false
                @Suppress("UNCHECKED_CAST")
                records += (state.data as PageList<QianbaoRecordBean>).list
                balanceLiveData.value = records
            }
            else -> {
                loading = false
                balanceLiveData.value = records
            }
        }
    }

    init {
        loader.state.observeForever(stateObserver)
    }

    /** Starts again from the first page. */
    fun refresh() {
        records.clear()
        loader.page = 1
        loader.loadRecords()
    }

    /** Requests the next page. */
    fun loadMore() {
        loader.loadRecords()
    }

    companion object {
        /** An amount as the wallet shows it, e.g. 12.5 as "12.5". */
        @JvmStatic
        fun formatMoney(money: Double): String = TextSpans.formatNumber(money)
    }
}
