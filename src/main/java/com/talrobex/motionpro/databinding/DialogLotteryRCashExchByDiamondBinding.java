/*
 * Binds dialog_lottery_r_cash_exch_by_diamond: a LinearLayout root with an amount text, a rate
 * text and a text view acting as the button. Both inflate overloads lead to bind, which casts the
 * root and resolves each child through find before calling the public constructor. Any missing id
 * stops binding with a NullPointerException naming that id, so no partly filled instance is
 * returned.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * View holder for the diamond-to-cash exchange result: the amount, the exchange rate and the button.
 */
public final class DialogLotteryRCashExchByDiamondBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView cashEarnNumberTitle;

    @NonNull
    public final TextView cashDiamondRate;

    @NonNull
    public final TextView cashGet;

    /**
     * Keeps each argument as given; all three children are TextView, so the order must match the
     * fields or the amount and rate texts trade places without a compile error.
     */
    public DialogLotteryRCashExchByDiamondBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cashEarnNumberTitle, @NonNull TextView cashDiamondRate, @NonNull TextView cashGet) {
        this.rootLayout = rootLayout;
        this.cashEarnNumberTitle = cashEarnNumberTitle;
        this.cashDiamondRate = cashDiamondRate;
        this.cashGet = cashGet;
    }

    /**
     * Narrows the return type to LinearLayout so callers avoid a cast when adjusting the root.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryRCashExchByDiamondBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach; the tree is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryRCashExchByDiamondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached and attached by hand, keeping the LinearLayout root as the
        // view bind receives, since inflate with attach true returns parent.
        View root = inflater.inflate(R.layout.dialog_lottery_r_cash_exch_by_diamond, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryRCashExchByDiamondBinding bind(@NonNull View rootView) {
        // The root cast runs before the lookups, and the lookups run left to right, so the first
        // absent id among cash_earn_number_title, cash_diamond_rate and cash_get is the one
        // reported.
        return new DialogLotteryRCashExchByDiamondBinding((LinearLayout) rootView,
                find(rootView, R.id.cash_earn_number_title),
                find(rootView, R.id.cash_diamond_rate),
                find(rootView, R.id.cash_get));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // The unchecked result is cast to the parameter type at the call in bind, so a view of the
        // wrong class surfaces there as ClassCastException.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
