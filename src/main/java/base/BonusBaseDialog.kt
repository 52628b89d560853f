package base

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import analytics.StatManager
import com.talrobex.motionpro.business.bonus.BonusTipActivity

/**
 * A bonus pop-up drawn into its page's container; the page holds one at a time.
 */
abstract class BonusBaseDialog(val owner: BonusTipActivity) {

    abstract fun createContentView(): View

    /** What Back does while this pop-up is shown. */
    abstract fun claimBonus()

    fun reportEvent(event: String) {
        StatManager.getInstance().onEvent("bonus_pop", event)
    }

    fun show() {
        owner.dialog = this
        owner.container.removeAllViews()
        owner.container.addView(createContentView(), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
    }

    fun close() {
        owner.dialog = null
        owner.finish()
    }
}
