/*
 * Inflates view_lottery_d_top_diamond2 detached, adds it to the parent when asked, and passes the
 * root to bind. bind resolves the two children through find, which throws a NullPointerException
 * naming the first id it cannot find, so a returned binding holds no null field.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.lottery.view.LotteryNumberView;

/**
 * Typed handle to the last-diamonds header: the rolling number and the withdraw-left text.
 */
public final class ViewLotteryDTopDiamond2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LotteryNumberView cashNumber;

    @NonNull
    public final TextView cashWithdrawLeft;

    /**
     * Stores the views as given without checks; bind is the path that ensures each one was found.
     */
    public ViewLotteryDTopDiamond2Binding(@NonNull ConstraintLayout rootView, @NonNull LotteryNumberView cashNumber, @NonNull TextView cashWithdrawLeft) {
        this.rootView = rootView;
        this.cashNumber = cashNumber;
        this.cashWithdrawLeft = cashWithdrawLeft;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLotteryDTopDiamond2Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a view with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryDTopDiamond2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, supplies layout parameters only; attaching is left to the flag below.
        View root = inflater.inflate(R.layout.view_lottery_d_top_diamond2, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryDTopDiamond2Binding bind(@NonNull View rootView) {
        // cash_number is looked up first, so when both ids are absent the error names cash_number;
        // the root must be a ConstraintLayout.
        return new ViewLotteryDTopDiamond2Binding((ConstraintLayout) rootView,
                find(rootView, R.id.cash_number),
                find(rootView, R.id.cash_withdraw_left));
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
