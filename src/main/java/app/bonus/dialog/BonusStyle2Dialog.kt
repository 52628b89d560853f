/*
 * Builds the content view of the style-2 bonus dialog from dialog_o_bonus_style2, using the same
 * checked lookups as style 1 but over six required views. The lookups run in a fixed order, with
 * missingId naming the view about to be checked. Once all six are found, the amount is written and
 * listeners are attached: the close icon gets CloseClickListener type 1, the button
 * SettingsClickListener type 0. claimBonus opens BonusRewardDialog for bonusAmount.
 */
package app.bonus.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BonusBaseDialog
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.bonus.BonusTipActivity
import lottery.ui.TextSpans
import app.core.AppGlobals

/**
 * bonus_style2 奖励Dialog
 */
class BonusStyle2Dialog(bonusTipActivity: BonusTipActivity, val bonusAmount: Double) : BonusBaseDialog(bonusTipActivity) {

    /**
     * Same as style 1: opens BonusRewardDialog on the owning BonusTipActivity with this dialog's
     * amount.
     */
    override fun claimBonus() {
        BonusRewardDialog(owner as BonusTipActivity, bonusAmount).showDialog()
    }

    override fun createContentView(): View {
        // Reported before the lookups, so it is sent even when the layout lacks a view and the
        // method throws.
        reportEvent("gold_show")
        val activity = owner as BonusTipActivity
        val contentView = activity.layoutInflater.inflate(R.layout.dialog_o_bonus_style2, null, false)

        // missingId is set just before each lookup; e.g. if earn_num is missing, the exception
        // names earn_num.
        var missingId = R.id.bonus_bg
        // bonus_bg, bonus_title and finger are required but only checked for presence; unlike
        // style 1, the title keeps its text from the layout.
        if (ViewBindings.findChildViewById<ImageView>(contentView, R.id.bonus_bg) != null) {
            missingId = R.id.bonus_btn
            val btn = ViewBindings.findChildViewById<Button>(contentView, R.id.bonus_btn)
            if (btn != null) {
                missingId = R.id.bonus_close
                val close = ViewBindings.findChildViewById<ImageView>(contentView, R.id.bonus_close)
                if (close != null) {
                    missingId = R.id.bonus_title
                    if (ViewBindings.findChildViewById<TextView>(contentView, R.id.bonus_title) != null) {
                        missingId = R.id.earn_num
                        val earnNum = ViewBindings.findChildViewById<TextView>(contentView, R.id.earn_num)
                        if (earnNum != null) {
                            missingId = R.id.finger
                            if (ViewBindings.findChildViewById<ImageButton>(contentView, R.id.finger) != null) {
                                val root = contentView as ConstraintLayout

                                // Same span call as style 1, but with 23 dp instead of 16 dp.
                                earnNum.text = TextSpans.buildNumberSpan(
                                    R.string.lottery_cash_unit_rp,
                                    TextSpans.formatNumber(bonusAmount),
                                    AppGlobals.dp2px(23.0f).toInt(), true
                                )

                                // Unlike style 1, the close icon does not use
                                // BonusDialogClickListener, so closing here does not run its
                                // gold_close branch.
                                close.setOnClickListener(CloseClickListener(this, 1))
                                // The button claims the bonus as style 1's does.
                                btn.setOnClickListener(SettingsClickListener(this, 0))

                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
