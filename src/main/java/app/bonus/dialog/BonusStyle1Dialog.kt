/*
 * Builds the content view of the style-1 bonus dialog from dialog_o_bonus_style1.
 * createContentView checks five required child views in a fixed order and throws with the name of
 * the first one missing. Once all five are found, it fills the title and amount and attaches
 * listeners: the close icon gets BonusDialogClickListener type 0, the button SettingsClickListener
 * type 0. claimBonus opens BonusRewardDialog with bonusAmount.
 */
package app.bonus.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BonusBaseDialog
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.bonus.BonusTipActivity
import app.core.AppGlobals
import lottery.ui.TextSpans

/**
 * bonus_style1 奖励Dialog
 */
class BonusStyle1Dialog(bonusTipActivity: BonusTipActivity, val bonusAmount: Double) : BonusBaseDialog(bonusTipActivity) {

    /**
     * Opens the reward dialog on the owning activity with this dialog's amount; the cast throws if
     * owner is not a BonusTipActivity.
     */
    override fun claimBonus() {
        BonusRewardDialog(owner as BonusTipActivity, bonusAmount).showDialog()
    }

    override fun createContentView(): View {
        // The show event is reported each time the view is built, before any lookup can fail.
        reportEvent("gold_show")
        val activity = owner as BonusTipActivity
        val contentView = activity.layoutInflater.inflate(R.layout.dialog_o_bonus_style1, null, false)

        // missingId always holds the id about to be checked, so when a lookup returns null the
        // code below names that view; e.g. if bonus_earn is absent, the exception names
        // bonus_earn.
        var missingId = R.id.bonus_btn
        val btn = ViewBindings.findChildViewById<Button>(contentView, R.id.bonus_btn)
        if (btn != null) {
            missingId = R.id.bonus_earn
            val earn = ViewBindings.findChildViewById<TextView>(contentView, R.id.bonus_earn)
            if (earn != null) {
                missingId = R.id.bonus_s1_wx
                // bonus_s1_wx is required but only checked for presence, never used.
                if (ViewBindings.findChildViewById<ImageView>(contentView, R.id.bonus_s1_wx) != null) {
                    missingId = R.id.bonus_title
                    val title = ViewBindings.findChildViewById<TextView>(contentView, R.id.bonus_title)
                    if (title != null) {
                        missingId = R.id.close
                        val close = ViewBindings.findChildViewById<ImageView>(contentView, R.id.close)
                        if (close != null) {
                            // A root of any other type throws ClassCastException here.
                            val root = contentView as ConstraintLayout

                            // The title is formatted with the app's name.
                            title.text = activity.getString(
                                R.string.bonus_s2_title,
                                AppGlobals.context.getString(R.string.app_name)
                            )

                            // The amount is formatted by TextSpans and passed with 16 dp converted
                            // to pixels.
                            earn.text = TextSpans.buildNumberSpan(
                                R.string.lottery_cash_unit_rp,
                                TextSpans.formatNumber(bonusAmount),
                                AppGlobals.dp2px(16.0f).toInt(), true
                            )

                            close.setOnClickListener(BonusDialogClickListener(this, BonusDialogClickListener.CLICK_TYPE_GOLD_CLOSE))
                            btn.setOnClickListener(SettingsClickListener(this, 0))

                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full resource name
        // for the message.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
