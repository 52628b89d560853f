package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.lottery.view.LotteryPanView;

/**
 * View holder for the newbie lottery dialog: the cash progress bar with its moving tip, the wheel
 * and the remaining chances.
 */
public final class DialogLotteryNewbieBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView cashNumber;

    @NonNull
    public final TextView withdrawTip;

    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final TextView cashTip;

    @NonNull
    public final ProgressBar cashProgress;

    @NonNull
    public final ProgressBar cashProgressLight;

    @NonNull
    public final LotteryPanView lotteryPan;

    @NonNull
    public final ImageView lotteryFinger;

    @NonNull
    public final TextView lotteryBottomProgressText;

    @NonNull
    public final ImageView lotteryBottomBtnWithdraw;

    public DialogLotteryNewbieBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView cashNumber, @NonNull TextView withdrawTip, @NonNull ConstraintLayout progressLayout, @NonNull TextView cashTip, @NonNull ProgressBar cashProgress, @NonNull ProgressBar cashProgressLight, @NonNull LotteryPanView lotteryPan, @NonNull ImageView lotteryFinger, @NonNull TextView lotteryBottomProgressText, @NonNull ImageView lotteryBottomBtnWithdraw) {
        this.rootLayout = rootLayout;
        this.cashNumber = cashNumber;
        this.withdrawTip = withdrawTip;
        this.progressLayout = progressLayout;
        this.cashTip = cashTip;
        this.cashProgress = cashProgress;
        this.cashProgressLight = cashProgressLight;
        this.lotteryPan = lotteryPan;
        this.lotteryFinger = lotteryFinger;
        this.lotteryBottomProgressText = lotteryBottomProgressText;
        this.lotteryBottomBtnWithdraw = lotteryBottomBtnWithdraw;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryNewbieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryNewbieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_lottery_newbie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryNewbieBinding bind(@NonNull View rootView) {
        return new DialogLotteryNewbieBinding((ConstraintLayout) rootView,
                find(rootView, R.id.cash_number),
                find(rootView, R.id.withdraw_tip),
                find(rootView, R.id.progress_layout),
                find(rootView, R.id.cash_tip),
                find(rootView, R.id.cash_progress),
                find(rootView, R.id.cash_progress_light),
                find(rootView, R.id.lottery_pan),
                find(rootView, R.id.lottery_finger),
                find(rootView, R.id.lottery_bottom_progress_text),
                find(rootView, R.id.lottery_bottom_btn_withdraw));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
