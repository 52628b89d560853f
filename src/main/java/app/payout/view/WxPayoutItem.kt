/*
 * WeChat payout notice showing the amount and a countdown from duration. The binding inflates
 * lazily once, so createView and each onTick share its views. createView ties ticking to the
 * root's window attachment through one-shot listeners: attach starts it, detach stops it.
 */
package app.payout.view

import ad.AdLog
import android.view.View
import androidx.core.view.ViewCompat
import com.health.app.R
import com.talrobex.motionpro.databinding.ViewPayoutWxBinding
import app.core.AppGlobals
import lottery.ui.TextSpans

/**
 * 微信出款通知条
 */
class WxPayoutItem(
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
        // Shows duration minus the ticks elapsed: tick 0 shows 5, tick 3 shows 2.
        getBinding().counterNumber.text = AppGlobals.context.getString(R.string.payout_auto_counter_rp, duration - count)
    }

    @JvmField
    val binding: Lazy<ViewPayoutWxBinding> = lazy(WxBindingFactory)

    fun getBinding(): ViewPayoutWxBinding {
        return binding.value
    }

    override fun createView(): View {
        // The amount is formatted through TextSpans, with a 16 dp size argument converted to
        // pixels.
        getBinding().zfbCash.text = TextSpans.buildNumberSpan(
            R.string.lottery_cash_unit_rp,
            TextSpans.formatNumber(amount),
            AdLog.dpToPx(16f).toInt(),
            true
        )
        // 挂到窗口后开始倒计时，离开窗口时停止
        val anchor = getBinding().root
        if (ViewCompat.isAttachedToWindow(anchor)) {
            start()
            // Checked again after start. If the root is no longer attached, no detach event will
            // come, so stop is called directly.
            if (ViewCompat.isAttachedToWindow(anchor)) {
                anchor.addOnAttachStateChangeListener(WxDetachListener(anchor, this))
            } else {
                stop()
            }
        } else {
            anchor.addOnAttachStateChangeListener(WxAttachListener(anchor, this))
        }
        return getBinding().root
    }

    class WxAttachListener(
        private val anchor: View,
        private val owner: WxPayoutItem
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Removes itself first, so a later reattach does not start the countdown again.
            anchor.removeOnAttachStateChangeListener(this)
            owner.start()
            val root = owner.getBinding().root
            if (ViewCompat.isAttachedToWindow(root)) {
                root.addOnAttachStateChangeListener(WxDetachListener(root, owner))
            } else {
                owner.stop()
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
        }
    }

    class WxDetachListener(
        private val anchor: View,
        private val owner: WxPayoutItem
    ) : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(view: View) {
            // Removes itself before stopping, so this listener fires at most once.
            anchor.removeOnAttachStateChangeListener(this)
            owner.stop()
        }

        override fun onViewAttachedToWindow(view: View) {
        }
    }

}
