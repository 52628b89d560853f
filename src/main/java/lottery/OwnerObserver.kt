/*
 * Routes lifecycle updates to five different dialogs through one Observer class. The constructor's
 * type decides which dialog the owner is cast to and which kind of value onChanged expects. Types
 * 0 and 1 render a LotteryIndexBean on LotteryPanDialog and LotteryNewbieDialog. Types 2 and 3
 * render a TaskBean on HighTwentyRewardDialog and SignDialog, and any other type treats the value
 * as a RecordState for QianbaoDialog's paged record list. Apart from owner and type, the observer
 * keeps no state of its own: each branch writes into views and flags the dialog exposes, and for
 * type 0 into the lazily created helper whose bean, binding1 and goldAnimator persist between
 * emissions.
 */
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
import reward.SignClickListener
import stats.LotteryStatistics
import ad.AdLog
import ad.hide
import ad.show

import kotlin.math.min
import kotlin.random.Random

/**
 * Owner, type and emitted value must agree. The casts in onChanged throw ClassCastException if,
 * for example, type 1 is paired with anything but a LotteryNewbieDialog, or if the value is not
 * the class that branch expects.
 */
class OwnerObserver(val owner: BaseDialog, val type: Int) : Observer<Any> {

    /**
     * Each branch casts owner and t itself, so one instance can only ever serve one kind of
     * dialog.
     */
    override fun onChanged(t: Any) {
        when (type) {
            0 -> {
                val self = owner as LotteryPanDialog
                val index = t as LotteryIndexBean
                // Read first because goldDepleted is reset to false near the end of this branch.
                // The saved value decides whether the gold fly animation runs for this emission.
                val animate = self.goldDepleted
                val lotteryState = self.animHelperLazy.value
                // Stored before the progress branches because the point branch reads its rewards
                // back through lotteryState.bean rather than through index.
                lotteryState.bean = index
                // Cleared on every emission. Only the mid, low and lowest diamond cases then call
                // showDiamondTip; every other path calls hideDiamondTip.
                lotteryState.binding.lotteryDiamondTip.removeAllViews()
                // Null when the rewards hold no cash entry; every use below falls back to 0 in
                // that case.
                val cash = index.reward.find { it.type == "cash" }
                Logger.debug("LotteryPan", "update ui progress: ${index.progress}")
                // 1 selects the second background, 0 the default one
                val currentPage = when (index.progress) {
                    "cash" -> {

                        // Reuses the top view held in binding1 when it is already the cash layout.
                        // Otherwise the container is emptied, the cash layout is inflated and
                        // attached at once, and it is remembered in binding1. Switching progress
                        // therefore replaces the whole top section, while repeated cash updates
                        // keep the same views.
                        val binding =
                            when (val current = lotteryState.binding1) {
                                is ViewLotteryDTopCashBinding -> current
                                else -> {
                                    lotteryState.binding.lotteryTopContainer.removeAllViews()
                                    ViewLotteryDTopCashBinding.inflate(
                                        LayoutInflater.from(appContext),
                                        lotteryState.binding.lotteryTopContainer,
                                        true
                                    ).also {
                                        lotteryState.binding1 = it
                                    }
                                }
                            }
                        // The headline shows the current cash, wrapped by buildNumberSpan with the
                        // big unit size taken from resources.
                        binding.cashNumber.setTextAnimated(
                            TextSpans.buildNumberSpan(
                                R.string.lottery_user_cash,
                                TextSpans.formatNumber(cash?.current ?: 0),
                                appContext.resources.getDimension(R.dimen.lottery_top_cash_title_unit_txt2_big)
                                    .toInt(), true
                            )
                        )

                        // Shows the same current cash as the headline, but with the smaller
                        // earn-number unit size.
                        binding.cashEarnNumber.text = TextSpans.buildNumberSpan(
                            R.string.lottery_user_cash,
                            TextSpans.formatNumber(cash?.current ?: 0),
                            appContext.resources.getDimension(R.dimen.lottery_top_cash_earn_number_unit)
                                .toInt(), true
                        )

                        // Formatted once and shared by the left-number label and the withdraw
                        // sentence, so both show identical text.
                        val leftNumber: String = TextSpans.formatNumber(cash?.leftNumber() ?: 0)
                        binding.cashLeftNumber.text = TextSpans.buildNumberSpan(
                            R.string.lottery_user_cash,
                            leftNumber,
                            appContext.resources.getDimension(R.dimen.lottery_top_cash_earn_number_unit)
                                .toInt(), true
                        )
                        val amount = appContext.getString(R.string.lottery_user_cash_space, leftNumber)
                        val rp = appContext.getString(R.string.lottery_suc_withdraw_rp, amount)

                        // colorSpan colors the last amount.length characters of the sentence. For
                        // example, a 20-character sentence with a 6-character amount gets the
                        // range 14 to 20. That range covers the amount only when the template ends
                        // with it.
                        binding.cashWithdrawLeft.text = AdLog.colorSpan(rp, ContextCompat.getColor(
                            appContext, R.color.lottery_cash_red), rp.length - amount.length, rp.length)
                        lotteryState.hideDiamondTip()
                        // Every branch yields 0 except the low diamond case; the value picks the
                        // background image below.
                        0
                    }
                    "point" -> {
                        // Read from lotteryState.bean, which was set to index above, so this is
                        // the same rewards list.
                        val point = lotteryState.bean.reward.find { it.type == "point" }
                        val diamond = lotteryState.bean.reward.find { it.type == "diamond" }
                        // Points left, shown both as the animated headline and in pointLeftNumber.
                        val pointCount = TextSpans.formatNumber(point?.leftNumber() ?: 0)
                        val binding =
                            when (val current = lotteryState.binding1) {
                                is ViewLotteryDTopPointBinding -> current
                                else -> {
                                    lotteryState.binding.lotteryTopContainer.removeAllViews()
                                    ViewLotteryDTopPointBinding.inflate(
                                        LayoutInflater.from(appContext),
                                        lotteryState.binding.lotteryTopContainer,
                                        true
                                    ).also {
                                        lotteryState.binding1 = it
                                    }
                                }
                            }
                        // The tip names the cash finish target. Cash comes from index, so a
                        // missing cash reward shows 0.
                        binding.cashWithdrawLeft.text = lotteryState.formatTip(
                            R.string.lottery_point_withdraw_left_rp,
                            appContext.getString(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(cash?.finish ?: 0))
                        )
                        binding.cashNumber.setTextAnimated(pointCount)
                        binding.cashEarnNumber.text = appContext.getString(
                            R.string.lottery_cash_unit_rp,
                            TextSpans.formatNumber(cash?.current ?: 0)
                        )
                        binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond?.current ?: 0)
                        binding.pointLeftNumber.text = pointCount
                        lotteryState.hideDiamondTip()
                        0
                    }
                    "diamond" -> {
                        // With no diamond reward, no diamond view is touched. The top container
                        // keeps whatever layout it already held, and only the tip is hidden.
                        val diamond = index.reward.find { it.type == "diamond" }
                        if (diamond == null) {
                            lotteryState.hideDiamondTip()
                            0
                        } else {
                            val left = diamond.leftNumber()
                            Logger.debug("LotteryPan", "diamond left:$left")
                            // Checked top down: 5 left takes the big layout, 2.5 the mid one, 0.5
                            // the low one and 0.05 the lowest. At the boundaries, exactly 4 is
                            // big, exactly 1 is low and exactly 0.1 is lowest.
                            when {
                                left >= 4 -> {
                                    // big
                                    val binding = when (val current = lotteryState.binding1) {
                                        is ViewLotteryDTopDiamondBinding -> current
                                        else -> {
                                            // Same reuse rule as the cash case. Big, mid and
                                            // lowest share the diamond layout, so moving between
                                            // them keeps its views.
                                            lotteryState.binding.lotteryTopContainer.removeAllViews()
                                            ViewLotteryDTopDiamondBinding.inflate(
                                                LayoutInflater.from(appContext),
                                                lotteryState.binding.lotteryTopContainer,
                                                true
                                            )
                                                .also {
                                                    lotteryState.binding1 = it
                                                }
                                        }
                                    }
                                    // The tip carries the formatted diamonds left, placed into the
                                    // diamond unit string.
                                    binding.cashWithdrawLeft.text = lotteryState.formatTip(
                                        R.string.lottery_top_withdraw_left_diamond_rp,
                                        appContext.getString(
                                            R.string.lottery_diamond_unit_rp,
                                            TextSpans.formatNumber(diamond.leftNumber())
                                        )
                                    )
                                    // In the diamond cases the headline shows the cash finish
                                    // target rather than the current cash.
                                    binding.cashNumber.setTextAnimated(
                                        TextSpans.buildNumberSpan(
                                            R.string.lottery_cash_unit_rp,
                                            TextSpans.formatNumber(cash?.finish ?: 0),
                                            appContext.resources.getDimension(R.dimen.lottery_top_cash_title_unit_txt2_big)
                                                .toInt(), true
                                        ), true
                                    )
                                    // Only the big case hides the cash earn row. Because the same
                                    // layout object is reused, mid and lowest show it again
                                    // explicitly; otherwise it would stay hidden after a drop from
                                    // big.
                                    binding.cashEarn.hide()
                                    binding.cashEarnNumber.hide()
                                    binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond.current)
                                    binding.diamondLeftNumber.text = TextSpans.formatNumber(diamond.leftNumber())
                                    // Big shows no diamond tip, although mid, on the same layout,
                                    // does.
                                    lotteryState.hideDiamondTip()
                                    0
                                }
                                left > 1 -> {
                                    // mid
                                    val binding = when (val current = lotteryState.binding1) {
                                        is ViewLotteryDTopDiamondBinding -> current
                                        else -> {
                                            // Same reuse rule; a prior big or lowest update leaves
                                            // the matching layout in binding1.
                                            lotteryState.binding.lotteryTopContainer.removeAllViews()
                                            ViewLotteryDTopDiamondBinding.inflate(
                                                LayoutInflater.from(appContext),
                                                lotteryState.binding.lotteryTopContainer,
                                                true
                                            )
                                                .also {
                                                    lotteryState.binding1 = it
                                                }
                                        }
                                    }
                                    binding.cashWithdrawLeft.text = lotteryState.formatTip(
                                        R.string.lottery_top_withdraw_left_diamond_rp,
                                        appContext.getString(
                                            R.string.lottery_diamond_unit_rp,
                                            TextSpans.formatNumber(diamond.leftNumber())
                                        )
                                    )
                                    binding.cashNumber.setTextAnimated(
                                        TextSpans.buildNumberSpan(
                                            R.string.lottery_cash_unit_rp,
                                            TextSpans.formatNumber(cash?.finish ?: 0),
                                            appContext.resources.getDimension(R.dimen.lottery_top_cash_title_unit_txt2_big)
                                                .toInt(), true
                                        ), true
                                    )
                                    // Undoes the hide from the big case, whose views may be the
                                    // ones reused here.
                                    binding.cashEarn.show()
                                    binding.cashEarnNumber.show()
                                    binding.cashEarnNumber.text = appContext.getString(
                                        R.string.lottery_cash_unit_rp,
                                        TextSpans.formatNumber(cash?.current ?: 0)
                                    )
                                    binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond.current)
                                    binding.diamondLeftNumber.text = TextSpans.formatNumber(diamond.leftNumber())
                                    // The tip is filled from the diamond reward; the low and
                                    // lowest cases do the same.
                                    lotteryState.showDiamondTip(diamond)
                                    0
                                }
                                // The only case that uses the second diamond layout and the only
                                // one yielding 1, which selects the second background.
                                left > 0.1 -> {
                                    // low
                                    val binding = when (val current = lotteryState.binding1) {
                                        is ViewLotteryDTopDiamond2Binding -> current
                                        else -> {
                                            // Entering or leaving this case always rebuilds the
                                            // top container, since it needs a different binding
                                            // class from its neighbours.
                                            lotteryState.binding.lotteryTopContainer.removeAllViews()
                                            ViewLotteryDTopDiamond2Binding.inflate(
                                                LayoutInflater.from(appContext),
                                                lotteryState.binding.lotteryTopContainer,
                                                true
                                            )
                                                .also {
                                                    lotteryState.binding1 = it
                                                }
                                        }
                                    }
                                    binding.cashWithdrawLeft.text = lotteryState.formatTip(
                                        R.string.lottery_top_withdraw_left_diamond2_rp,
                                        appContext.getString(
                                            R.string.lottery_cash_unit_rp,
                                            TextSpans.formatNumber(cash?.finish ?: 0)
                                        )
                                    )
                                    // The headline is only the formatted diamonds left, with no
                                    // unit span.
                                    binding.cashNumber.setTextAnimated(
                                        TextSpans.formatNumber(diamond.leftNumber())
                                    )
                                    lotteryState.showDiamondTip(diamond)
                                    1
                                }
                                else -> {
                                    // lowest
                                    val binding = when (val current = lotteryState.binding1) {
                                        is ViewLotteryDTopDiamondBinding -> current
                                        else -> {
                                            lotteryState.binding.lotteryTopContainer.removeAllViews()
                                            ViewLotteryDTopDiamondBinding.inflate(
                                                LayoutInflater.from(appContext),
                                                lotteryState.binding.lotteryTopContainer,
                                                true
                                            )
                                                .also {
                                                    lotteryState.binding1 = it
                                                }
                                        }
                                    }
                                    binding.cashWithdrawLeft.text = lotteryState.formatTip(
                                        R.string.lottery_top_withdraw_left_diamond2_rp,
                                        appContext.getString(
                                            R.string.lottery_cash_unit_rp,
                                            TextSpans.formatNumber(cash?.finish ?: 0)
                                        )
                                    )
                                    // Enlarges the text of the child view cashNumber is currently
                                    // showing. If the cast or the resize throws, the error is
                                    // dropped and the update carries on.
                                    try {
                                        val left = binding.cashNumber.currentView as TextView
                                        left.setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            appContext.resources.getDimensionPixelSize(R.dimen.lottery_top_cash_title_left_big)
                                                .toFloat()
                                        )
                                    } catch (ignore: Exception) {

                                    }
                                    // The span covers only the final character of the formatted
                                    // number, sized with the small right-hand dimension. For
                                    // example, a four-character string gets the range 3 to 4.
                                    val str = TextSpans.formatNumber(diamond.leftNumber())
                                    binding.cashNumber.setTextAnimated(
                                        AdLog.textSpan(
                                            str,
                                            appContext.resources.getDimensionPixelSize(R.dimen.lottery_top_cash_title_right_small),
                                            str.length - 1,
                                            str.length
                                        )
                                    )

                                    // Shown again because a big update may have hidden them on
                                    // this reused layout.
                                    binding.cashEarn.show()
                                    binding.cashEarnNumber.show()
                                    binding.cashEarnNumber.text = appContext.getString(
                                        R.string.lottery_cash_unit_rp,
                                        TextSpans.formatNumber(cash?.current ?: 0)
                                    )

                                    binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond.current)
                                    binding.diamondLeftNumber.text = TextSpans.formatNumber(diamond.leftNumber())
                                    lotteryState.showDiamondTip(diamond)
                                    0
                                }
                            }
                        }
                    }
                    else -> 0
                }
                // Runs after every branch, including progress values that match no case.
                lotteryState.binding.lotteryTop.root.show()
                lotteryState.binding.lotteryTop.cashFinish.text = appContext.getString(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(cash?.finish ?: 0))
                // 0 picks lottery_d_bg; 1, which only the low diamond case returns, picks
                // lottery_d_bg_2.
                lotteryState.binding.lotteryBg.setImageResource(if (currentPage == 0) R.drawable.lottery_d_bg else R.drawable.lottery_d_bg_2)
                // The gold section appears only in point progress, once points left drop to 0.1 or
                // less. A missing point reward counts as 1.0, so the section stays hidden.
                val gold = if (index.progress == "point") {
                    val left = index.reward.find { it.type == "point" }
                    val leftNumber = left?.leftNumber() ?: 1.0
                    leftNumber <= 0.1
                } else false
                if (gold) {
                    lotteryState.binding.lotteryGoldGroup.show()
                    val goldReward = index.reward.find { it.type == "gold" }
                    // Gold current over finish, capped at 1, and 0 when there is no gold reward or
                    // its finish is 0. For example, 30 of 120 gives 0.25, drawn as progress 25;
                    // 150 of 100 is capped to 1.0, drawn as progress 100.
                    val padding =
                        if (goldReward == null || goldReward.finish == 0.0) 0.0 else min(goldReward.current / goldReward.finish, 1.0)
                    lotteryState.binding.lotteryGoldContainer.setOnClickListener(GoldClickListener.lotteryClick)
                    lotteryState.binding.lotteryGoldNum.text = appContext.getString(R.string.lottery_tixian_gold_left_rp, TextSpans.formatNumber(goldReward?.leftNumber() ?: 0.0))
                    lotteryState.binding.lotteryGoldProgress.progress = (100 * padding).toInt()
                    // Runs only when goldDepleted was true on entry. Any earlier animator is
                    // cancelled, then a new one is built on the gold container, number and window,
                    // and its started result is kept for the next cancel.
                    if (animate) {
                        lotteryState.goldAnimator?.cancel()
                        val animator = GoldFlyAnimator(lotteryState.binding.lotteryGoldContainer, lotteryState.binding.lotteryGoldNum, lotteryState.window)
                        lotteryState.goldAnimator = animator.start()
                    }
                } else {
                    lotteryState.binding.lotteryGoldGroup.hide()
                }
                // Reset so the next emission does not animate again unless goldDepleted is set
                // once more.
                self.goldDepleted = false
                // The wheel receives the chance count last, after the top section is done.
                self.binding.lotteryPan.setChance(index.chance)
            }
            1 -> {
                val self = owner as LotteryNewbieDialog
                val index = t as LotteryIndexBean
                self.binding.lotteryPan.setChance(index.chance)
                val cash = index.reward.find { it.type == "cash" }
                self.binding.withdrawTip.text = appContext.getString(R.string.lottery_newbie_withdraw_rp, TextSpans.formatNumber(cash?.finish ?: 0))
                self.binding.cashTip.text = appContext.getString(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(cash?.current ?: 0))
                // The unit size comes from 9.66 dp converted to pixels rather than from a
                // dimension resource.
                self.binding.cashNumber.text = TextSpans.buildNumberSpan(
                    R.string.lottery_cash_unit_rp,
                    TextSpans.formatNumber(cash?.current ?: 0),
                    AdLog.dpToPx(9.66f).toInt(), true
                )
                // Unlike the gold ratio, this one is not capped, and it is 0 when there is no cash
                // reward or finish is 0. For example, 3 of 10 gives 0.3, so both bars read 30 and
                // the tip sits 30% of the way across.
                val bias = if (cash == null || cash.finish == 0.0) 0f else (cash.current / cash.finish).toFloat()
                val rotate = (bias * 100).toInt()
                self.binding.cashProgress.progress = rotate
                self.binding.cashProgressLight.progress = rotate
                // Copies the layout's current constraints, changes only cashTip's horizontal bias
                // and applies them back, so the tip moves with the progress.
                val cs = ConstraintSet()
                cs.clone(self.binding.progressLayout)
                cs.setHorizontalBias(self.binding.cashTip.id, bias)
                cs.applyTo(self.binding.progressLayout)
                Logger.debug("LotteryPan", "开始自动抽奖 chance: ${index.chance} ${ index.chance > 0}" +
                            ",autoLotteryOnceDone:${self.hasShown} ${index.chance > 0 && !self.hasShown}")
                // Starts one draw automatically when chances exist. hasShown is set before
                // startLottery, so later emissions do not start it again for this dialog instance.
                if (index.chance > 0 && !self.hasShown) {
                    self.hasShown = true
                    self.viewModel.startLottery()
                    LotteryStatistics.onAutoLottery()
                }
            }
            2 -> {
                val self = owner as HighTwentyRewardDialog
                val bean = t as TaskBean
                // With no videos watched the first tip is used, otherwise a random one; either is
                // formatted with videoNum and videoTotal.
                self.binding.tipText.text = self.hostContext.getString(
                    if (bean.videoNum == 0) {
                        self.tipResIds[0]
                    } else {
                        // nextInt(size) returns a value from 0 to size minus 1, so any entry may
                        // be picked; an empty tipResIds throws here.
                        val length = Random.nextInt(self.tipResIds.size)
                        self.tipResIds[length]
                    }, bean.videoNum, bean.videoTotal
                )
                // Statuses 30 and 40 both take the completed path. The event is reported, the
                // lottery button is hidden, the click area is disabled, and the lucky-draw
                // animation starts with the withdraw amount and a callback holding this dialog and
                // task.
                if (bean.status == 30 || bean.status == 40) {
                    self.reportEvent("task_20_suc")
                    self.binding.goLottery.hide()
                    self.binding.clickArea.isClickable = false
                    val withdraw = bean.withdraw
                    self.binding.luckyDraw.starAnimation(withdraw, HighTwentyRewardDialog.DrawFinishCallback(self, bean))
                } else {
                    // Any other status shows the bonus for shareMoney and re-enables the click
                    // area and button, undoing an earlier completed update.
                    self.lorreDexModel.showBonus(self.hostContext, bean.shareMoney, "withdraw_reward_20")
                    self.binding.clickArea.setClickable(true)
                    self.binding.goLottery.show()
                }
            }
            // Every type other than 0 to 3, negative ones included, goes to the record list
            // handler.
            3 -> updateSignDialog(t)
            else -> handleRecordState(t)
        }
    }

    /**
     * The adapter's item count decides whether a full-screen hint replaces the list, so load-more
     * pages never blank out rows already shown.
     */
    private fun handleRecordState(t: Any) {
        val self = owner as QianbaoDialog
        val state = t as RecordState
        when {
            state is RecordState.RecordLoadingState -> {
                // The loading hint appears only for the first page; during load-more the existing
                // rows stay visible.
                if (self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.showHint(HintView.HintType.LOADING)
                }
            }
            state is RecordState.RecordSuccessState -> {
                self.binding.hintView.showHint(HintView.HintType.HINDDEN)
                // Unchecked cast: the data is taken as a page of QianbaoRecordBean.
                val pageList = state.data as PageList<QianbaoRecordBean>
                val bean = pageList.list
                // The empty-state hint appears only when this page is empty and nothing was loaded
                // before. An empty later page just appends nothing.
                if (pageList.list.isEmpty() && self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.visibility = View.VISIBLE
                    self.binding.hintView.setErrorImageResourceId(R.drawable.hint_empty_m)
                    self.binding.hintView.showHint(HintView.HintType.NO_DATA)
                    self.binding.hintView.showHint(HintView.HintType.NO_DATA, "", appContext.getString(R.string.qianbao_no_data))
                } else {
                    self.binding.hintView.showHint(HintView.HintType.HINDDEN)
                    // Appends this page after the rows already in the adapter.
                    self.recordAdapter.addItems(bean)
                }
                // On the last page, load-more is switched off and marked as having no more data.
                if (pageList.isLast) {
                    self.binding.listRefreshLay.setNoMoreData(true)
                    self.binding.listRefreshLay.setEnableLoadMore(false)
                }
                // Called on every success, so the load-more indicator finishes whether or not this
                // was the last page.
                self.binding.listRefreshLay.finishLoadMore()
            }
            state is RecordState.RecordErrorState -> {
                // The network error hint appears only when no rows exist; otherwise the list stays
                // and only load-more ends.
                if (self.recordAdapter.itemCount == 0) {
                    self.binding.hintView.visibility = View.VISIBLE
                    self.binding.hintView.setErrorImageResourceId(R.drawable.hint_error_m)
                    self.binding.hintView.showHint(HintView.HintType.NETWORK_ERROR)
                }
                self.binding.listRefreshLay.finishLoadMore()
            }
        }
    }

    /**
     * Rebuilds the sign dialog from the task: a round of day labels, the total count, the button
     * state, a possible reward video, and the day grid.
     */
    private fun updateSignDialog(t: Any) {
        val self = owner as SignDialog
        val task = t as TaskBean
        // Seven labels, one per day. Their count fixes the round length used in the day arithmetic
        // and places the wide cell in the grid.
        val cash = listOf("3.5", "5.5", "1.2","3.3","2.5", "1.5","150")
        val size = cash.size
        // With 7 labels, a count of 10 starts the round at 10 / 7 * 7 = 7, so days 8 to 14 are
        // listed and 10 % 7 = 3 marks the first three. A count of 7 lists days 8 to 14 with none
        // marked, and 0 lists days 1 to 7 unmarked.
        val signed = task.qdDate
        // days of the current round; the ones already signed in are marked
        val days: MutableList<SignDialog.Day> = cash.mapIndexed { index1, s ->
            SignDialog.Day(signed / size * size + index1 + 1,if (signed != 0 && (signed <= 0 || signed % size != 0) && index1 < signed % size) true else false, s)
        }.toMutableList()
        // Shows the raw signed count, not the position within the round.
        self.binding.totalText.text = appContext.getString(R.string.sign_total_rp, signed)
        // todaySigned picks both the disabled background and the disabled text; otherwise the
        // enabled pair is used.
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
        // On status 30 or 40, a reward video is requested with needBind and a listener holding
        // this dialog and task. The success event is then logged and the dialog dismissed, and the
        // steps below still run afterwards.
        if (task.status == 30 || task.status == 40) {
            self.showRewardVideo(self.hostContext, "signin_reward", task.needBind, SignDialog.SignRewardListener(self, task))
            self.logEvent("task_sign_suc")
            self.dismiss()
        }
        // Runs for every status, using the dialog's own context rather than hostContext.
        self.lorreDexModel.showBonus(self.context, task.shareMoney, "signin_reward")
        // Four columns, with the last day taking two. Seven days therefore fill two full rows:
        // four single cells, then two single cells and the wide one.
        self.binding.dayList.layoutManager = GridLayoutManager(appContext, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (position == size - 1) 2 else 1
            }
        }
        // Each update replaces the adapter with a new one holding this update's days.
        self.binding.dayList.adapter = SignDialog.SignDayAdapter().apply {
            setItems(days)
        }
        // The listener receives the current task, so a tap acts on the latest emission; 1 is
        // passed through as given.
        self.binding.signBtn.setOnClickListener(SignClickListener(task, self, 1))
    }

}
