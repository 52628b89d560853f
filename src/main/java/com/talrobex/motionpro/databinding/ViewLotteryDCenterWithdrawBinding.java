package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_lottery_d_center_withdraw.xml.
 */
public final class ViewLotteryDCenterWithdrawBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final View dividerView;

    /**
     * Takes five views but keeps only rootLayout, amountText and dividerView. The Button and
     * ImageView arguments are not stored in any field.
     */
    public ViewLotteryDCenterWithdrawBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull TextView amountText,
            @NonNull ImageView iconImage,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.amountText = amountText;
        this.dividerView = dividerView;
    }

    /**
     * Returns rootLayout, the top of this view's tree.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
