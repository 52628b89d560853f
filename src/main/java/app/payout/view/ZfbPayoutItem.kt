/*
 * Alipay payout notice with the amount and a countdown from duration. Its single lazily inflated
 * binding is shared by createView and onTick. createView starts ticking once the root is attached
 * and stops it on detach, using listeners that each remove themselves after firing.
 */
package app.payout.view

import ad.AdLog
import android.view.View
import androidx.core.view.ViewCompat
import com.health.app.R
import com.talrobex.motionpro.databinding.ViewPayoutZfbBinding
import app.core.AppGlobals
import lottery.ui.TextSpans

class ZfbPayoutItem(
    @JvmField val amount: Double,
) : CountdownItem() {

    /**
     * 倒计时的起始数
     */
    @JvmField
    val duration = run {
        5
    }

    override fun onTick(count: Int) {
        // Counts down from duration: tick 0 shows 5, tick 4 shows 1.
        getBinding().counterNumber.text = AppGlobals.context.getString(R.string.payout_auto_counter_rp, duration - count)
    }

    @JvmField
    val binding: Lazy<ViewPayoutZfbBinding> = lazy(ZfbBindingFactory)

    fun getBinding(): ViewPayoutZfbBinding {
        return binding.value
    }

    override fun createView(): View {
        // The amount goes through TextSpans with a 16 dp size argument in pixels.
        getBinding().zfbCash.text = TextSpans.buildNumberSpan(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(amount), AdLog.dpToPx(16f).toInt(), true)
        // 挂到窗口后开始倒计时，离开窗口时停止
        val anchor = getBinding().root
        if (ViewCompat.isAttachedToWindow(anchor)) {
            start()
            // Rechecked after start. If the root has already left the window, no detach callback
            // will arrive, so the countdown is stopped here.
            if (ViewCompat.isAttachedToWindow(anchor)) {
                anchor.addOnAttachStateChangeListener(ZfbDetachListener(anchor, this))
            } else {
                stop()
            }
        } else {
            anchor.addOnAttachStateChangeListener(ZfbAttachListener(anchor, this))
        }
        return getBinding().root
    }

    class ZfbAttachListener(
        private val anchor: View,
        private val owner: ZfbPayoutItem
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // One-shot: it removes itself, so the countdown starts only on the first attach.
            anchor.removeOnAttachStateChangeListener(this)
            owner.start()
            val root = owner.getBinding().root
            if (ViewCompat.isAttachedToWindow(root)) {
                root.addOnAttachStateChangeListener(ZfbDetachListener(root, owner))
            } else {
                owner.stop()
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
        }
    }

    class ZfbDetachListener(
        private val anchor: View,
        private val owner: ZfbPayoutItem
    ) : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(view: View) {
            // Removes itself, then stops ticking. Reattaching afterwards does not restart the
            // countdown.
            anchor.removeOnAttachStateChangeListener(this)
            owner.stop()
        }

        override fun onViewAttachedToWindow(view: View) {
        }
    }

}
