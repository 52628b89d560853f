/*
 * Binds the view_lottery_d_top_point layout: a ConstraintLayout root with one LotteryNumberView
 * and four TextViews. The inflate overloads inflate the tree detached, add it to the parent on
 * request, and delegate to bind, where find resolves each id and throws a NullPointerException
 * with the id's resource name at the first one absent. A binding returned from bind therefore
 * holds no null field.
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
 * Typed handle to the points header: the rolling number of points left, the cash and diamonds
 * earned, and the withdraw-left text.
 */
public final class ViewLotteryDTopPointBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LotteryNumberView cashNumber;

    @NonNull
    public final TextView cashEarnNumber;

    @NonNull
    public final TextView diamondEarnNumber;

    @NonNull
    public final TextView pointLeftNumber;

    @NonNull
    public final TextView cashWithdrawLeft;

    /**
     * Each field takes the argument in the same position; bind passes its lookups in exactly this
     * order.
     */
    public ViewLotteryDTopPointBinding(@NonNull ConstraintLayout rootView, @NonNull LotteryNumberView cashNumber, @NonNull TextView cashEarnNumber, @NonNull TextView diamondEarnNumber, @NonNull TextView pointLeftNumber, @NonNull TextView cashWithdrawLeft) {
        this.rootView = rootView;
        this.cashNumber = cashNumber;
        this.cashEarnNumber = cashEarnNumber;
        this.diamondEarnNumber = diamondEarnNumber;
        this.pointLeftNumber = pointLeftNumber;
        this.cashWithdrawLeft = cashWithdrawLeft;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLotteryDTopPointBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryDTopPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; attaching is done separately below.
        View root = inflater.inflate(R.layout.view_lottery_d_top_point, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryDTopPointBinding bind(@NonNull View rootView) {
        // Lookups follow argument order, cash_number first and cash_withdraw_left last, so the
        // first missing id is the one reported; a root that is not a ConstraintLayout fails the
        // cast with ClassCastException.
        return new ViewLotteryDTopPointBinding((ConstraintLayout) rootView,
                find(rootView, R.id.cash_number),
                find(rootView, R.id.cash_earn_number),
                find(rootView, R.id.diamond_earn_number),
                find(rootView, R.id.point_left_number),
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
