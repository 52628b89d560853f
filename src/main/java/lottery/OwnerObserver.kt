package lottery

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import app.calendar.QianbaoDialog

import com.health.app.R
import com.talrobex.framework.view.HintView
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.business.main.task.dialog.SignDialog
import com.talrobex.motionpro.business.qianbao.bean.PageList
import com.talrobex.motionpro.business.qianbao.bean.QianbaoRecordBean
import com.talrobex.motionpro.databinding.ViewLotteryDTopCashBinding
import com.talrobex.motionpro.databinding.ViewLotteryDTopDiamond2Binding
import com.talrobex.motionpro.databinding.ViewLotteryDTopDiamondBinding
import com.talrobex.motionpro.databinding.ViewLotteryDTopPointBinding

import app.core.AppGlobals.appContext
import dialog.BaseDialog
import logging.Logger

import lottery.ui.GoldClickListener
import lottery.ui.GoldFlyAnimator
import lottery.ui.TextSpans

import common.RecordState
import reward.HighTwentyRewardDialog
import stats.LotteryStatistics
import ad.AdLog
import ad.hide
import ad.show

import kotlin.math.min
import kotlin.random.Random

/**
 * Routes updates by type: 0 goes to the lottery pan dialog, 1 to the newbie lottery, 2 to the
 * twenty-video reward, 3 to sign-in, and any other value to wallet records. owner and the data
 * must match the type, or the casts throw ClassCastException.
 */
class OwnerObserver(val owner: BaseDialog, val type: Int) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (type) {
            0 -> {
                val self = owner as LotteryPanDialog
                self.indexObserver.onChanged(t as LotteryIndexBean)
            }
            1 -> {
                val self = owner as LotteryNewbieDialog
                self.indexObserver.onChanged(t as LotteryIndexBean)
            }
            2 -> {
                val self = owner as HighTwentyRewardDialog
                self.taskObserver.onChanged(t as TaskBean)
            }
            3 -> {
                val self = owner as SignDialog
                self.taskObserver.onChanged(t as TaskBean)
            }
            else -> handleRecordState(t)
        }
    }

    /**
     * Handles the loading, success and error states of the record list. Other states are ignored.
     */
    private fun handleRecordState(t: Any) {
        val self = owner as QianbaoDialog
        val state = t as RecordState
        when {
            state is RecordState.RecordLoadingState -> {
                // The loading view appears only while the list is empty. When more pages load, the
                // items already shown stay visible.
                if (self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.showHint(HintView.HintType.LOADING)
                }
            }
            state is RecordState.RecordSuccessState -> {
                self.binding.hintView.showHint(HintView.HintType.HINDDEN)
                // Unchecked cast: the success state is assumed to carry a page of wallet records.
                val pageList = state.data as PageList<QianbaoRecordBean>
                val bean = pageList.list
                // The empty hint is shown only when this page and the adapter are both empty. An
                // empty later page just adds nothing.
                if (pageList.list.isEmpty() && self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.visibility = View.VISIBLE
                    self.binding.hintView.setErrorImageResourceId(R.drawable.hint_empty_m)
                    self.binding.hintView.showHint(HintView.HintType.NO_DATA)
                    self.binding.hintView.showHint(HintView.HintType.NO_DATA, "", appContext.getString(R.string.qianbao_no_data))
                } else {
                    self.binding.hintView.showHint(HintView.HintType.HINDDEN)
                    self.recordAdapter.addItems(bean)
                }
                // After the last page, these two flags are set on the refresh layout before it is
                // told to finish.
                if (pageList.isLast) {
                    self.binding.listRefreshLay.setNoMoreData(true)
                    self.binding.listRefreshLay.setEnableLoadMore(false)
                }
                // Called on both success and error, so the refresh layout always leaves its
                // loading state.
                self.binding.listRefreshLay.finishLoadMore()
            }
            state is RecordState.RecordErrorState -> {
                // A network error replaces the list only when nothing has loaded yet. Records
                // already shown stay visible.
                if (self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.visibility = View.VISIBLE
                    self.binding.hintView.setErrorImageResourceId(R.drawable.hint_error_m)
                    self.binding.hintView.showHint(HintView.HintType.NETWORK_ERROR)
                }
                self.binding.listRefreshLay.finishLoadMore()
            }
        }
    }
}
