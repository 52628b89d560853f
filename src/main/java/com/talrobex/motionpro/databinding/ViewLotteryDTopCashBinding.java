/*
 * Wraps the view_lottery_d_top_cash layout in a typed object holding its ConstraintLayout root and
 * five child views. Each inflate overload inflates the tree detached, adds it to the parent on
 * request, then hands the root to bind, which resolves every child through find. A missing child
 * id ends the call with a NullPointerException, so a binding returned by bind has no null field.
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

public final class ViewLotteryDTopCashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cashEarn;

    @NonNull
    public final TextView cashEarnNumber;

    @NonNull
    public final LotteryNumberView cashNumber;

    @NonNull
    public final TextView cashLeftNumber;

    @NonNull
    public final TextView cashWithdrawLeft;

    public ViewLotteryDTopCashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashEarn, @NonNull TextView cashEarnNumber, @NonNull LotteryNumberView cashNumber, @NonNull TextView cashLeftNumber, @NonNull TextView cashWithdrawLeft) {
        this.rootView = rootView;
        this.cashEarn = cashEarn;
        this.cashEarnNumber = cashEarnNumber;
        this.cashNumber = cashNumber;
        this.cashLeftNumber = cashLeftNumber;
        this.cashWithdrawLeft = cashWithdrawLeft;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLotteryDTopCashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the inflater has no container from which to
        // build the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryDTopCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets it supply layout parameters while attachment stays under
        // the flag below.
        View root = inflater.inflate(R.layout.view_lottery_d_top_cash, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryDTopCashBinding bind(@NonNull View rootView) {
        // Lookups run in argument order, so the first missing id is the one reported; the cast
        // requires the layout's root to be a ConstraintLayout.
        return new ViewLotteryDTopCashBinding((ConstraintLayout) rootView,
                find(rootView, R.id.cash_earn),
                find(rootView, R.id.cash_earn_number),
                find(rootView, R.id.cash_number),
                find(rootView, R.id.cash_left_number),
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
