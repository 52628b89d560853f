/*
 * Shows the wallet balance and a paged list of records in a dialog. onCreate wires load-more and
 * taps on the hint view to the view model, then registers observers with observeForever and starts
 * the first refresh. Balance updates stop the load-more spinner and redraw the whole list. Index
 * updates show the bonus figure. observeForever ignores lifecycle, so all three observers are
 * removed in onDetachedFromWindow.
 */
package app.calendar

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.qianbao.QianbapRecordAdapter
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean
import com.talrobex.motionpro.databinding.DialogQianbaoBinding
import dialog.BaseDialog
import lottery.OwnerObserver

/**
 * 钱包弹窗
 */
class QianbaoDialog(private val context: Context) : BaseDialog(context) {

    private val viewModel = QianbaoViewModel()
    val binding: DialogQianbaoBinding by lazy {
        DialogQianbaoBinding.inflate(layoutInflater)
    }
    val recordAdapter: QianbapRecordAdapter = QianbapRecordAdapter(viewModel)
    /**
     * Reacts to any emission, whatever its value, by ending the load-more state and rebinding
     * every row.
     */
    private val balanceObserver = Observer<Any?> {
        binding.listRefreshLay.finishLoadMore()
        recordAdapter.notifyDataSetChanged()
    }
    private val recordObserver = OwnerObserver(this, 4)
    private val indexObserver = Observer<QianbaoIndexBean?> { bean ->
        if (bean != null) {
            binding.cashNumber.text = bean.bonus.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.listRefreshLay.apply {
            // 加载更多控制
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener { viewModel.loadMore() }
        }
        binding.close.setOnClickListener { dismiss() }
        val recyclerView = binding.listData
        recyclerView.setAdapter(recordAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        binding.hintView.setBackgroundResource(R.color.white)
        binding.hintView.setOnClickListener {
            // Taps made while a load is running are ignored, so refreshes do not overlap.
            if (viewModel.loading) { return@setOnClickListener}
            viewModel.refresh()
        }

        viewModel.balanceLiveData.observeForever(balanceObserver)
        viewModel.recordState.observeForever(recordObserver)
        QianbaoCenter.indexLiveData.observeForever(indexObserver)
        // Called after the observers are registered, so the first result is delivered to them.
        viewModel.refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.balanceLiveData.removeObserver(balanceObserver)
        viewModel.recordState.removeObserver(recordObserver)
        QianbaoCenter.indexLiveData.removeObserver(indexObserver)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
