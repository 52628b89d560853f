/*
 * Fills the dialog's tip container with either a diamond progress panel or a withdrawal summary,
 * and formats highlighted tip text. showDiamondTip builds one bitmap per diamond from a single
 * source image: claimed diamonds in full, the current one partly colored, the rest gray. It then
 * hands them to a grid adapter, and the bitmaps are recycled when the grid detaches. showWithdraw
 * keeps a single forever-observer on the wallet data and replaces it on each call.
 */
package lottery.ui

import android.animation.AnimatorSet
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
import android.view.Window
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.core.AppGlobals
import app.calendar.QianbaoCenter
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
import rules.RulesDialog

class LotteryViewState(val activity: FragmentActivity, val binding: DialogLotteryDBinding, val window: Window) {

    /**
     * Must be assigned before showDiamondTip runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bean: LotteryIndexBean
    /**
     * The stage layout shown in the top container.
     */
    var binding1: ViewBinding? = null
    var goldAnimator: AnimatorSet? = null
    /**
     * Kept so that showWithdraw can unregister its previous observer before adding a new one.
     */
    var withdrawObserver: Observer<QianbaoIndexBean>? = null

    /**
     * The parameter [bean] shadows the property: this.bean supplies the cash amount, while the
     * parameter supplies the current and finish progress.
     */
    fun showDiamondTip(bean: RewardBean) {
        // 找到现金奖励数量
        var cashReward = this.bean.reward.firstOrNull {
            it.type == "cash"
        }

        val layoutInflater = LayoutInflater.from(AppGlobals.get())
        val container = binding.lotteryDiamondTip
        val parent = container

        // Inflated with attachToParent true, so each call adds another panel to the container
        // until hideDiamondTip clears it.
        val tipBinding = ViewLotteryDCenterDiamondBinding.inflate(layoutInflater, parent, true)

        val pan = DiamondItem(tipBinding, TextSpans.formatNumber(cashReward?.finish ?: 0), bean.current.toFloat(), bean.finish.toInt())

        if (!ViewCompat.isAttachedToWindow(pan.binding.diamondNumberList)) {
            // view从未初始化, 或已被删除
            for (i in pan.items) {
                i.bitmap.recycle()
            }
        } else {
            // The listener reads pan.items only on detach, so it also recycles the bitmaps that
            // the loop below adds.
            pan.binding.diamondNumberList.addOnAttachStateChangeListener(ViewRecycleListener(pan.binding.diamondNumberList, pan))
        }

        val bmSrc = BitmapFactory.decodeResource(AppGlobals.get().resources, R.mipmap.lottery_diamond)

        // For example, angle 2.5 gives finished 2: diamonds 0 and 1 get hide 1, diamond 2 gets 0.5
        // and the rest get 0.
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

            // Only the first diamond that is not fully claimed is remapped, to 0.4 + 0.4 × hide:
            // hide 0.5 gives 0.6, and hide 0 still gives 0.4, so some color always shows.
            val shouldAlpha = hide != 1f && isFirstHide

            if (shouldAlpha) {
                isFirstHide = false
            }

            pan.items.add(DiamondItem.DiamondBitmap(if (hide == 1f) {
                bmSrc // 已领
            } else {
                val alpha = if (shouldAlpha) {
                    0.4f + 0.4f * hide
                } else {
                    hide
                }

                // Each diamond that is not fully claimed gets its own bitmap; fully claimed ones
                // share bmSrc.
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
                // Zero saturation turns the source into grayscale.
                colorMatrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(colorMatrix)

                // With a 100 px source and alpha 0.6, the left 60 px are drawn in color and the
                // right 40 px in gray.
                val fillWidth = (bmSrc.width * alpha).toInt()

                val fillRect = Rect(0, 0, fillWidth, bmSrc.height)
                canvas.drawBitmap(bmSrc, fillRect, RectF(fillRect), paint)
                // The filter is set only after the colored part is drawn, so the gray filter
                // affects just the right-hand part.
                paint.colorFilter = filter
                val grayRect = Rect(fillWidth, 0, bmSrc.width, bmSrc.height)
                canvas.drawBitmap(bmSrc, grayRect, RectF(grayRect), paint)
                bitmap
            }))
        }

        pan.binding.diamondNumberList.apply {
            // Half the diamond count sets the column count, so 10 diamonds give two rows of 5, and
            // 7 give 3 columns.
            layoutManager = GridLayoutManager(context, pan.reward / 2)
            val adapter = DiamondLeftAdapter()
            adapter.setItems(pan.items)
            pan.binding.diamondNumberList.adapter = adapter
            pan.binding.diamondNumberCash.text = TextSpans.buildNumberSpan(R.string.lottery_user_cash_2, pan.text, AppGlobals.get().resources.getDimension(R.dimen.lottery_center_cash_number_unit).toInt(), false)
        }
    }

    /**
     * Removing the panels detaches the diamond grid, which triggers ViewRecycleListener to recycle
     * its bitmaps.
     */
    fun hideDiamondTip() {
        binding.lotteryDiamondTip.removeAllViews()
    }

    /**
     * Colors the first occurrence of [number] in the formatted string. If a template yields "Win
     * 5.00 now", start is 4 and characters 4 to 8 get the red span.
     */
    fun formatTip(@StringRes placeRes: Int, number: String): SpannableStringBuilder {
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

    /**
     * Inflates into the same container as the diamond panel, so the two stack if both are shown
     * without hideDiamondTip.
     */
    fun showWithdraw() {
        val layoutInflater = LayoutInflater.from(AppGlobals.get())
        val container = binding.lotteryDiamondTip
        val parent = container

        val withDrawBinding = ViewLotteryDCenterWithdrawBinding.inflate(layoutInflater, parent, true)

        TextSpans.loadAvatar(withDrawBinding.withdrawUserAvatar, AccountManager.user.logo)
        // When the wallet data has no value yet, the text shows 0 until the observer delivers one.
        withDrawBinding.withdrawSumCash.text = AppGlobals.get().getString(R.string.lottery_withdraw_cash_rp, TextSpans.formatNumber(QianbaoCenter.indexData.value?.withdrawn ?: 0))


        withDrawBinding.withdrawDetails.setOnClickListener { RulesDialog(activity).show() }

        // Without this removal, every call would leave one more observer writing into an older
        // binding.
        withdrawObserver?.let {
            QianbaoCenter.indexData.removeObserver(it)
        }
        val onChange = Observer<QianbaoIndexBean> {
            withDrawBinding.withdrawSumCash.text = AppGlobals.get().getString(R.string.lottery_withdraw_cash_rp, TextSpans.formatNumber(it.withdrawn))
        }
        withdrawObserver = onChange
        // observeForever is bound to no lifecycle, so this observer stays registered until a later
        // call removes it. It also receives any current value at once.
        QianbaoCenter.indexData.observeForever(onChange)
    }
}
