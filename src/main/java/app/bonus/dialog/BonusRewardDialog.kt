package app.bonus.dialog

import android.view.View
import android.widget.TextView
import base.BonusBaseDialog
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.bonus.BonusTipActivity
import lottery.ui.TextSpans

/**
 * The bonus page's last pop-up: the red packet is still unclaimed; claim opens the app, give up leaves.
 */
class BonusRewardDialog(bonusTipActivity: BonusTipActivity, val bonusAmount: Double) : BonusBaseDialog(bonusTipActivity) {

    fun showDialog() = show()

    override fun claimBonus() = close()

    override fun createContentView(): View {
        val contentView = owner.layoutInflater.inflate(R.layout.dialog_o_bonus_stay, null, false)
        androidx.core.view.ViewCompat.requireViewById<TextView>(contentView, R.id.bonus_earn).text =
            owner.getString(R.string.bonus_stay_content, TextSpans.formatNumber(bonusAmount))
        androidx.core.view.ViewCompat.requireViewById<View>(contentView, R.id.bonus_btn).setOnClickListener(CloseClickListener(this, 0))
        androidx.core.view.ViewCompat.requireViewById<View>(contentView, R.id.bonus_give_up).setOnClickListener { close() }
        return contentView
    }
}
