package lottery.ui

import android.animation.AnimatorSet
import android.util.TypedValue
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.TextView
import android.view.Window
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import ad.AdLog
import ad.hide
import ad.show
import app.core.AppGlobals
import app.core.AppGlobals.appContext
import app.calendar.QianbaoCenter
import app.toast.ToastUtils
import app.user.AccountManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.lottery.bean.RewardBean
import com.talrobex.motionpro.business.lottery.pan.DiamondItem
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean
import com.talrobex.motionpro.business.lottery.pan.DiamondLeftAdapter
import com.talrobex.motionpro.databinding.DialogLotteryDBinding
import com.talrobex.motionpro.databinding.ViewLotteryDCenterDiamondBinding
import com.talrobex.motionpro.databinding.ViewLotteryDCenterWithdrawBinding
import com.talrobex.motionpro.databinding.ViewLotteryDTopCashBinding
import com.talrobex.motionpro.databinding.ViewLotteryDTopDiamond2Binding
import com.talrobex.motionpro.databinding.ViewLotteryDTopDiamondBinding
import com.talrobex.motionpro.databinding.ViewLotteryDTopPointBinding
import logging.Logger
import rules.RulesDialog
import kotlin.math.min

class LotteryViewState(val activity: FragmentActivity, val binding: DialogLotteryDBinding, val window: Window) {

    lateinit var bean: LotteryIndexBean
    /**
     * The stage layout shown in the top container.
     */
    var binding1: ViewBinding? = null
    var animatorSet: AnimatorSet? = null
    var withdrawObserver: Observer<QianbaoIndexBean>? = null

    /**
     * The parameter shadows the property. The cash lookup reads this.bean, while the diamond
     * counts read the parameter.
     */
    fun showDiamond(bean: RewardBean) {
        // 找到现金奖励数量
        var cashReward = this.bean.reward.firstOrNull {
            it.type == "cash"
        }

        val layoutInflater = LayoutInflater.from(AppGlobals.get())
        val container = binding.lotteryDiamondTip
        val parent = container

        val tipBinding = ViewLotteryDCenterDiamondBinding.inflate(layoutInflater, parent, true)

        // The cash text falls back to 0 when no reward of type "cash" exists.
        val pan = DiamondItem(tipBinding, TextSpans.formatNumber(cashReward?.finish ?: 0), bean.current.toFloat(), bean.finish.toInt())

        if (!ViewCompat.isAttachedToWindow(pan.binding.diamondNumberList)) {
            // view从未初始化, 或已被删除
            for (i in pan.items) {
                i.bitmap.recycle()
            }
        } else {
            pan.binding.diamondNumberList.addOnAttachStateChangeListener(ViewRecycleListener(pan.binding.diamondNumberList, pan))
        }

        val bmSrc = BitmapFactory.decodeResource(AppGlobals.get().resources, R.mipmap.lottery_diamond)

        // The integer part of angle counts fully claimed diamonds, and the fraction is the next
        // one's progress. With angle 3.25, diamonds 0 to 2 get 1, diamond 3 gets 0.25, and the
        // rest get 0.
        val finished = pan.angle.toInt()
        var isFirstHide = true // 渐变不可见的第一个钻石

        for (n in 0 until pan.reward) {
            val hide = if (n < finished) {
                1f
            } else if (n == finished) {
                pan.angle - finished // 没领取出来的钻石为灰色
            } else {
                0f
            }

            // Only the first diamond that is not fully claimed gets the boosted fill 0.4 + 0.4 *
            // hide. For example, hide 0.25 gives 0.5, and hide 0 still shows 0.4. Later diamonds
            // use hide, which is 0, so they are fully gray.
            val shouldAlpha = hide != 1f && isFirstHide

            if (shouldAlpha) {
                isFirstHide = false
            }

            pan.items.add(DiamondItem.DiamondBitmap(if (hide == 1f) {
                // Claimed diamonds share the decoded source bitmap rather than a copy.
                bmSrc // 已领
            } else {
                val alpha = if (shouldAlpha) {
                    0.4f + 0.4f * hide
                } else {
                    hide
                }

                val bitmap = Bitmap.createBitmap(bmSrc.width, bmSrc.height, Bitmap.Config.ARGB_8888)
                val paint = Paint()
                paint.isAntiAlias = true
                val canvas = Canvas(bitmap)

                /*
                灰白效果
                  0.213, 0.715, 0.072, 0, 0,
                  0.213, 0.715, 0.072, 0, 0,
                  0.213, 0.715, 0.072, 0, 0,
                  0 , 0 , 0 , 1, 0
                 */
                val colorMatrix = ColorMatrix()
                // A saturation of 0 yields the gray matrix shown above.
                colorMatrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(colorMatrix)

                // alpha is the share of the width kept in color. A 100 px wide bitmap at alpha 0.5
                // keeps 50 px colored and grays the rest.
                val fillWidth = (bmSrc.width * alpha).toInt()

                val fillRect = Rect(0, 0, fillWidth, bmSrc.height)
                canvas.drawBitmap(bmSrc, fillRect, RectF(fillRect), paint)
                // The filter is set only after the colored part is drawn, so only the right part
                // turns gray.
                paint.colorFilter = filter
                val grayRect = Rect(fillWidth, 0, bmSrc.width, bmSrc.height)
                canvas.drawBitmap(bmSrc, grayRect, RectF(grayRect), paint)
                bitmap
            }))
        }

        pan.binding.diamondNumberList.apply {
            // The span count is half the reward count, so 8 diamonds give 4 columns in 2 rows. An
            // odd count truncates (7 gives 3). GridLayoutManager needs a span count of at least 1,
            // so pan.reward must be at least 2.
            layoutManager = GridLayoutManager(context, pan.reward / 2)
            val adapter = DiamondLeftAdapter()
            adapter.setItems(pan.items)
            pan.binding.diamondNumberList.adapter = adapter
            pan.binding.diamondNumberCash.text = TextSpans.buildNumberSpan(R.string.lottery_user_cash_2, pan.text, AppGlobals.get().resources.getDimension(R.dimen.lottery_center_cash_number_unit).toInt(), false)
        }
    }

    /**
     * Draws the stage of [index]: the top layout of its progress, the diamond tip, the background
     * and the gold section. [animate] plays the gold fly once gold has run out.
     */
    fun update(index: LotteryIndexBean, animate: Boolean) {
        val lotteryState = this
                lotteryState.bean = index
                lotteryState.binding.lotteryDiamondTip.removeAllViews()
                val cash = index.reward.find { it.type == "cash" }
                Logger.debug("LotteryPan", "update ui progress: ${index.progress}")
                // 1 selects the second background, 0 the default one
                val currentPage = when (index.progress) {
                    "cash" -> {

                        // The top area holds one layout at a time. The binding is reused when it
                        // already has the wanted type; otherwise the container is cleared and the
                        // new layout inflated into it, so two top layouts never stack.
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
                        binding.cashNumber.setTextAnimated(
                            TextSpans.buildNumberSpan(
                                R.string.lottery_user_cash,
                                TextSpans.formatNumber(cash?.current ?: 0),
                                appContext.resources.getDimension(R.dimen.lottery_top_cash_title_unit_txt2_big)
                                    .toInt(), true
                            )
                        )

                        binding.cashEarnNumber.text = TextSpans.buildNumberSpan(
                            R.string.lottery_user_cash,
                            TextSpans.formatNumber(cash?.current ?: 0),
                            appContext.resources.getDimension(R.dimen.lottery_top_cash_earn_number_unit)
                                .toInt(), true
                        )

                        val leftNumber: String = TextSpans.formatNumber(cash?.leftNumber() ?: 0)
                        binding.cashLeftNumber.text = TextSpans.buildNumberSpan(
                            R.string.lottery_user_cash,
                            leftNumber,
                            appContext.resources.getDimension(R.dimen.lottery_top_cash_earn_number_unit)
                                .toInt(), true
                        )
                        val amount = appContext.getString(R.string.lottery_user_cash_space, leftNumber)
                        val rp = appContext.getString(R.string.lottery_suc_withdraw_rp, amount)

                        // Only the trailing amount inside the sentence is coloured red. The span
                        // starts at rp.length - amount.length, which assumes the amount is the
                        // last part of the formatted string.
                        binding.cashWithdrawLeft.text = AdLog.colorSpan(rp, ContextCompat.getColor(
                            appContext, R.color.lottery_cash_red), rp.length - amount.length, rp.length)
                        lotteryState.hideDiamondTip()
                        0
                    }
                    "point" -> {
                        // Reads from lotteryState.bean, which was set to index above, so it holds
                        // the same data as index.reward.
                        val point = lotteryState.bean.reward.find { it.type == "point" }
                        val diamond = lotteryState.bean.reward.find { it.type == "diamond" }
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
                        binding.cashWithdrawLeft.text = lotteryState.formatHighlighted(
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
                        val diamond = index.reward.find { it.type == "diamond" }
                        if (diamond == null) {
                            lotteryState.hideDiamondTip()
                            0
                        } else {
                            val left = diamond.leftNumber()
                            Logger.debug("LotteryPan", "diamond left:$left")
                            // Thresholds on the remaining diamond count: 4 or more uses the big
                            // layout, above 1 the mid layout, above 0.1 the low layout, and
                            // anything else (down to zero or negative) the lowest layout. The
                            // order of these checks matters, because each branch assumes the ones
                            // above it failed.
                            when {
                                left >= 4 -> {
                                    // big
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
                                    binding.cashWithdrawLeft.text = lotteryState.formatHighlighted(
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
                                    // The big layout hides the cash earnings, while the mid and
                                    // lowest layouts show them again. Because the binding is
                                    // reused across updates, each branch must set visibility
                                    // explicitly.
                                    binding.cashEarn.hide()
                                    binding.cashEarnNumber.hide()
                                    binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond.current)
                                    binding.diamondLeftNumber.text = TextSpans.formatNumber(diamond.leftNumber())
                                    lotteryState.hideDiamondTip()
                                    0
                                }
                                left > 1 -> {
                                    // mid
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
                                    binding.cashWithdrawLeft.text = lotteryState.formatHighlighted(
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
                                    binding.cashEarn.show()
                                    binding.cashEarnNumber.show()
                                    binding.cashEarnNumber.text = appContext.getString(
                                        R.string.lottery_cash_unit_rp,
                                        TextSpans.formatNumber(cash?.current ?: 0)
                                    )
                                    binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond.current)
                                    binding.diamondLeftNumber.text = TextSpans.formatNumber(diamond.leftNumber())
                                    lotteryState.showDiamond(diamond)
                                    0
                                }
                                left > 0.1 -> {
                                    // low
                                    val binding = when (val current = lotteryState.binding1) {
                                        is ViewLotteryDTopDiamond2Binding -> current
                                        else -> {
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
                                    binding.cashWithdrawLeft.text = lotteryState.formatHighlighted(
                                        R.string.lottery_top_withdraw_left_diamond2_rp,
                                        appContext.getString(
                                            R.string.lottery_cash_unit_rp,
                                            TextSpans.formatNumber(cash?.finish ?: 0)
                                        )
                                    )
                                    binding.cashNumber.setTextAnimated(
                                        TextSpans.formatNumber(diamond.leftNumber())
                                    )
                                    lotteryState.showDiamond(diamond)
                                    // Only the low diamond state returns 1, which switches the
                                    // page to the second background below.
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
                                    binding.cashWithdrawLeft.text = lotteryState.formatHighlighted(
                                        R.string.lottery_top_withdraw_left_diamond2_rp,
                                        appContext.getString(
                                            R.string.lottery_cash_unit_rp,
                                            TextSpans.formatNumber(cash?.finish ?: 0)
                                        )
                                    )
                                    // currentView is cast to TextView. If the switcher holds
                                    // something else or has no view yet, the cast fails and the
                                    // size change is skipped instead of crashing the update.
                                    try {
                                        val left = binding.cashNumber.currentView as TextView
                                        left.setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            appContext.resources.getDimensionPixelSize(R.dimen.lottery_top_cash_title_left_big)
                                                .toFloat()
                                        )
                                    } catch (ignore: Exception) {

                                    }
                                    val str = TextSpans.formatNumber(diamond.leftNumber())
                                    // Shrinks only the last character of the formatted number, so
                                    // an empty string from formatNumber would give an invalid span
                                    // range.
                                    binding.cashNumber.setTextAnimated(
                                        AdLog.textSpan(
                                            str,
                                            appContext.resources.getDimensionPixelSize(R.dimen.lottery_top_cash_title_right_small),
                                            str.length - 1,
                                            str.length
                                        )
                                    )

                                    binding.cashEarn.show()
                                    binding.cashEarnNumber.show()
                                    binding.cashEarnNumber.text = appContext.getString(
                                        R.string.lottery_cash_unit_rp,
                                        TextSpans.formatNumber(cash?.current ?: 0)
                                    )

                                    binding.diamondEarnNumber.text = TextSpans.formatNumber(diamond.current)
                                    binding.diamondLeftNumber.text = TextSpans.formatNumber(diamond.leftNumber())
                                    lotteryState.showDiamond(diamond)
                                    0
                                }
                            }
                        }
                    }
                    else -> 0
                }
                lotteryState.binding.lotteryTop.root.show()
                lotteryState.binding.lotteryTop.cashFinish.text = appContext.getString(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(cash?.finish ?: 0))
                lotteryState.binding.lotteryBg.setImageResource(if (currentPage == 0) R.drawable.lottery_d_bg else R.drawable.lottery_d_bg_2)
                // The gold section appears only in the point stage and only once the remaining
                // points reach 0.1 or less. A missing point reward counts as 1.0, so it keeps the
                // section hidden.
                val gold = if (index.progress == "point") {
                    val left = index.reward.find { it.type == "point" }
                    val leftNumber = left?.leftNumber() ?: 1.0
                    leftNumber <= 0.1
                } else false
                if (gold) {
                    lotteryState.binding.lotteryGoldGroup.show()
                    val goldReward = index.reward.find { it.type == "gold" }
                    val padding =
                        if (goldReward == null || goldReward.finish == 0.0) 0.0 else min(goldReward.current / goldReward.finish, 1.0)
                    lotteryState.binding.lotteryGoldContainer.setOnClickListener { ToastUtils.showResId(R.string.lottery_click_gold) }
                    lotteryState.binding.lotteryGoldNum.text = appContext.getString(R.string.lottery_tixian_gold_left_rp, TextSpans.formatNumber(goldReward?.leftNumber() ?: 0.0))
                    lotteryState.binding.lotteryGoldProgress.progress = (100 * padding).toInt()
                    if (animate) {
                        // Any running fly animation is cancelled first, so repeated updates never
                        // run two animators on the same views.
                        lotteryState.animatorSet?.cancel()
                        val animator = GoldFlyAnimator(lotteryState.binding.lotteryGoldContainer, lotteryState.binding.lotteryGoldNum, lotteryState.window)
                        lotteryState.animatorSet = animator.start()
                    }
                } else {
                    lotteryState.binding.lotteryGoldGroup.hide()
                }
    }

    fun hideDiamondTip() {
        binding.lotteryDiamondTip.removeAllViews()
    }

    /**
     * Colors the first occurrence of number in the formatted resource string. The formatted text
     * must contain number, since indexOf returns -1 otherwise.
     */
    fun formatHighlighted(@StringRes placeRes: Int, number: String): SpannableStringBuilder {
        val highlights = AppGlobals.get().getString(placeRes, number)
        val color = ContextCompat.getColor(
            AppGlobals.get(),
                R.color.lottery_cash_red
        )
        val span = SpannableStringBuilder(number)
        val start = highlights.indexOf(number)
        return SpannableStringBuilder(highlights).apply {
            replace(start, start + span.length, span)
            setSpan(ForegroundColorSpan(color), start, start + span.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    fun showWithdraw() {
        val layoutInflater = LayoutInflater.from(AppGlobals.get())
        val container = binding.lotteryDiamondTip
        val parent = container

        val withDrawBinding = ViewLotteryDCenterWithdrawBinding.inflate(layoutInflater, parent, true)

        TextSpans.loadAvatar(withDrawBinding.withdrawUserAvatar, AccountManager.user.logo)
        // The withdrawn total shows 0 until index data has arrived.
        withDrawBinding.withdrawSumCash.text = AppGlobals.get().getString(R.string.lottery_withdraw_cash_rp, TextSpans.formatNumber(QianbaoCenter.indexData.value?.withdrawn ?: 0))


        withDrawBinding.withdrawDetails.setOnClickListener { RulesDialog(activity).show() }

        // The previous observer is removed before a new one is registered, so repeated calls keep
        // a single forever-observer.
        withdrawObserver?.let {
            QianbaoCenter.indexData.removeObserver(it)
        }
        val onChange = Observer<QianbaoIndexBean> {
            withDrawBinding.withdrawSumCash.text = AppGlobals.get().getString(R.string.lottery_withdraw_cash_rp, TextSpans.formatNumber(it.withdrawn))
        }
        withdrawObserver = onChange
        QianbaoCenter.indexData.observeForever(onChange)
    }
}
