/*
 * One observer class serves three kinds of update, and kind decides how target and value are cast
 * and which views change. Kind 0 writes the withdrawn amount into a binding, kind 1 fills a
 * dividend dialog's amount texts with sized spans, and any other kind reloads a fragment's web
 * view. target and value must have the types the chosen branch casts to, or onChanged throws
 * ClassCastException.
 */
package lottery.ui;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.calendar.DividendDialog;
import app.user.UserInfo;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean;
import com.talrobex.motionpro.business.web.BrowserFragment;
import com.talrobex.motionpro.databinding.ViewLotteryDCenterWithdrawBinding;

import app.calendar.QianbaoViewModel;
import app.core.AppGlobals;

import logging.Logger;

import java.util.Arrays;

public final class LiveDataObserver implements Observer {

    public final int kind;
    public final Object target;

    public LiveDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {

            case 0:
                ViewLotteryDCenterWithdrawBinding bindingUser = (ViewLotteryDCenterWithdrawBinding) target;
                QianbaoIndexBean wallet = (QianbaoIndexBean) value;

                AppGlobals.checkNotNullParameter(bindingUser, "$bindingUser");
                bindingUser.withdrawSumCash.setText(AppGlobals.context.getString(R.string.lottery_withdraw_cash_rp, QianbaoViewModel.formatMoney(wallet.getWithdrawn())));
                break;

            case 1:

                DividendDialog dividendDialog = (DividendDialog) target;
                QianbaoIndexBean wallet1 = (QianbaoIndexBean) value;

                int tab = DividendDialog.INITIAL_TAB;
                AppGlobals.checkNotNullParameter(dividendDialog, "this$0");
                Logger.log("DividendDialog", "observer 启动了没有");
                AppGlobals.checkNotNullExpressionValue(wallet1, "value");
                double bonus = wallet1.getBonus();
                // Formats the bonus with two decimals in the default locale, so 12.5 gives
                // "12.50"; only its length is used, as where the span below starts.
                String format = String.format("%1$.2f", Arrays.copyOf(new Object[]{bonus}, 1));
                AppGlobals.checkNotNullExpressionValue(format, "format(format, *args)");

                double bonus2 = wallet1.getBonus();
                // This string must be at least as long as format or setSpan throws
                // IndexOutOfBoundsException; the split is right only if the resource text begins
                // with the number written the same way.
                String string = dividendDialog.activity.getString(R.string.dividend_money, bonus2);
                AppGlobals.checkNotNullExpressionValue(string, "activity.getString(\n    …   wallet.bonus\n        )");
                double bonusToday = wallet1.getBonusToday();
                Logger.log("DividendDialog", format.length() + " " + string.length());
                TextView moneyView = dividendDialog.getBinding().tvTotalAmount;
                // With true the size 19 is in density-independent pixels, and flag 18 is
                // Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge also takes the
                // size.
                SpannableString spannableString = new SpannableString(string);

                // Only the text after the formatted number gets the span size
                spannableString.setSpan(new AbsoluteSizeSpan(19, true), format.length(), string.length(), 18);
                moneyView.setText(spannableString);
                Logger.log("DividendDialog", format.length() + " " + string.length());

                // The share view gets its own SpannableString and span, built the same way, so
                // both views show the same sized total.
                TextView shareMoneyView = dividendDialog.getShareBinding().tvTotalAmount;
                SpannableString spannableString2 = new SpannableString(string);

                spannableString2.setSpan(new AbsoluteSizeSpan(19, true), format.length(), string.length(), 18);
                shareMoneyView.setText(spannableString2);

                String format2 = String.format("%1$.2f", Arrays.copyOf(new Object[]{Double.valueOf(bonusToday)}, 1));
                AppGlobals.checkNotNullExpressionValue(format2, "format(format, *args)");

                double bonusToday2 = wallet1.getBonusToday();
                String string2 = dividendDialog.activity.getString(R.string.dividend_pending_withdrawal, bonusToday2);
                AppGlobals.checkNotNullExpressionValue(string2, "activity.getString(\n    …llet.bonusToday\n        )");

                Logger.log("DividendDialog", format2.length() + " " + string2.length());
                TextView pendingWithdrawalView = dividendDialog.getBinding().tvPendingAmount;
                SpannableString spannableString3 = new SpannableString(string2);

                // Same split for the pending withdrawal text, with a smaller 10-dip size after the
                // number.
                spannableString3.setSpan(new AbsoluteSizeSpan(10, true), format2.length(), string2.length(), 18);
                pendingWithdrawalView.setText(spannableString3);

                // 0 is View.VISIBLE and 4 is View.INVISIBLE: the tag shows only for a positive
                // bonusToday, and while hidden it still keeps its layout space.
                dividendDialog.getBinding().pendingWithdrawalTag.setVisibility(wallet1.getBonusToday() > 0.0d ? 0 : 4);

                // The freeze amount is cut to an int before formatting, so 7.9 becomes "7"; the
                // same cast feeds the resource below, keeping the split point aligned.
                String format3 = String.format("%1$d", Arrays.copyOf(new Object[]{Integer.valueOf((int) wallet1.getBonusFreeze())}, 1));
                AppGlobals.checkNotNullExpressionValue(format3, "format(format, *args)");

                double bonusFreeze = wallet1.getBonusFreeze();
                String string3 = dividendDialog.activity.getString(R.string.dividend_pending_unfreeze, Integer.valueOf((int) bonusFreeze));
                AppGlobals.checkNotNullExpressionValue(string3, "activity.getString(\n    …sFreeze.toInt()\n        )");

                Logger.log("DividendDialog", format3.length() + " " + string3.length());
                TextView pendingUnfreezeView = dividendDialog.getBinding().pendingUnfreezeText;
                SpannableString spannableString4 = new SpannableString(string3);

                spannableString4.setSpan(new AbsoluteSizeSpan(10, true), format3.length(), string3.length(), 18);
                pendingUnfreezeView.setText(spannableString4);
                break;

            default:
                BrowserFragment browserFragment = (BrowserFragment) target;
                UserInfo userInfo = (UserInfo) value;

                // The posted user info is not read; any change just reloads the page.
                browserFragment.webView.reload();
                break;
        }
    }
}
