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

import record.RecordState
import reward.HighTwentyRewardDialog
import reward.SignClickListener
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
                val bean = t as TaskBean
                self.binding.tipText.text = self.hostContext.getString(
                    if (bean.videoNum == 0) {
                        self.tipResIds[0]
                    } else {
                        val length = Random.nextInt(self.tipResIds.size)
                        self.tipResIds[length]
                    }, bean.videoNum, bean.videoTotal
                )
                // Status 30 or 40 means the task is finished. The go button and click area are
                // disabled so the draw animation cannot be started twice.
                if (bean.status == 30 || bean.status == 40) {
                    self.reportEvent("task_20_suc")
                    self.binding.goLottery.hide()
                    self.binding.clickArea.isClickable = false
                    val withdraw = bean.withdraw
                    self.binding.luckyDraw.starAnimation(withdraw, HighTwentyRewardDialog.DrawFinishCallback(self, bean))
                } else {
                    self.lorreDexModel.showBonus(self.hostContext, bean.shareMoney, "withdraw_reward_20")
                    self.binding.clickArea.setClickable(true)
                    self.binding.goLottery.show()
                }
            }
            3 -> updateSignDialog(t)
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
                    self.binding.hintView.showStatus(HintView.HintType.LOADING)
                }
            }
            state is RecordState.RecordSuccessState -> {
                self.binding.hintView.showStatus(HintView.HintType.HINDDEN)
                // Unchecked cast: the success state is assumed to carry a page of wallet records.
                val pageList = state.data as PageList<QianbaoRecordBean>
                val bean = pageList.list
                // The empty hint is shown only when this page and the adapter are both empty. An
                // empty later page just adds nothing.
                if (pageList.list.isEmpty() && self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.visibility = View.VISIBLE
                    self.binding.hintView.setErrorImageResourceId(R.drawable.hint_empty_m)
                    self.binding.hintView.showStatus(HintView.HintType.NO_DATA)
                    self.binding.hintView.showStatusText(HintView.HintType.NO_DATA, "", appContext.getString(R.string.qianbao_no_data))
                } else {
                    self.binding.hintView.showStatus(HintView.HintType.HINDDEN)
                    self.recordAdapter.addItems(bean)
                }
                // After the last page, these two flags are set on the refresh layout before it is
                // told to finish.
                if (pageList.isLast) {
                    self.binding.refreshLayout.c0 = true
                    self.binding.refreshLayout.C = false
                }
                // Called on both success and error, so the refresh layout always leaves its
                // loading state.
                self.binding.refreshLayout.h()
            }
            state is RecordState.RecordErrorState -> {
                // A network error replaces the list only when nothing has loaded yet. Records
                // already shown stay visible.
                if (self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.visibility = View.VISIBLE
                    self.binding.hintView.setErrorImageResourceId(R.drawable.hint_error_m)
                    self.binding.hintView.showStatus(HintView.HintType.NETWORK_ERROR)
                }
                self.binding.refreshLayout.h()
            }
        }
    }

    /**
     * Rebuilds the whole sign-in dialog from the task: day grid, total count, button state and
     * reward flow.
     */
    private fun updateSignDialog(t: Any) {
        val self = owner as SignDialog
        val task = t as TaskBean
        // One entry per day of a round. The list size is the round length, so adding or removing
        // an entry changes both the day numbering and which cell spans two columns.
        val cash = listOf("3.5", "5.5", "1.2","3.3","2.5", "1.5","150")
        val size = cash.size
        val signed = task.qdDate
        // days of the current round; the ones already signed in are marked
        val days: MutableList<SignDialog.Day> = cash.mapIndexed { index1, s ->
            SignDialog.Day(signed / size * size + index1 + 1,if (signed != 0 && (signed <= 0 || signed % size != 0) && index1 < signed % size) true else false, s)
        }.toMutableList()
        self.binding.totalText.text = appContext.getString(R.string.sign_total_rp, signed)
        self.binding.signBtn.setBackgroundResource(if (task.todaySigned) {
            R.drawable.icon_signin_disenable_btn
        } else {
            R.drawable.icon_signin_enable_btn
        })
        self.binding.signBtn.setText(if (task.todaySigned) {
            R.string.sign_btn_disable
        } else {
            R.string.sign_btn_enable
        })
        // Status 30 or 40 means the sign-in reward is ready. The reward video and event fire and
        // the dialog is dismissed, but the lines below still run against the dismissed dialog.
        if (task.status == 30 || task.status == 40) {
            self.showRewardVideo(self.hostContext, "signin_reward", task.needBind, SignDialog.SignRewardListener(self, task))
            self.logEvent("task_sign_suc")
            self.dismiss()
        }
        // Runs on every update, whether or not the dialog was dismissed above.
        self.lorreDexModel.showBonus(self.context, task.shareMoney, "signin_reward")
        self.binding.dayList.layoutManager = GridLayoutManager(appContext, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The last day takes two of the four columns, so with seven days the grid is two
                // rows of four cells' width: days 1-4, then days 5-6 plus day 7 at double width.
                override fun getSpanSize(position: Int): Int = if (position == size - 1) 2 else 1
            }
        }
        self.binding.dayList.adapter = SignDialog.SignDayAdapter().apply {
            setItems(days)
        }
        self.binding.signBtn.setOnClickListener(SignClickListener(task, self, 1))
    }

}
