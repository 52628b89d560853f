/*
 * Binds dialog_lottery_r_cash, a LinearLayout root with three text views, the last one used as the
 * button. inflate builds the tree detached, adds it to the parent only on request and passes it to
 * bind. bind checks each of the three ids through find before the public constructor runs, so a
 * returned binding never holds a null view.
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
 * View holder for the cash result: the amount won, shown twice, and the collect button.
 */
public final class DialogLotteryRCashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView cashEarnNumberTitle;

    @NonNull
    public final TextView cashEarnNumberCenter;

    @NonNull
    public final TextView cashGet;

    /**
     * Stores the views unchanged; the two amount parameters are both TextView, so swapping them
     * compiles silently and shows each text in the other's place.
     */
    public DialogLotteryRCashBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cashEarnNumberTitle, @NonNull TextView cashEarnNumberCenter, @NonNull TextView cashGet) {
        this.rootLayout = rootLayout;
        this.cashEarnNumberTitle = cashEarnNumberTitle;
        this.cashEarnNumberCenter = cashEarnNumberCenter;
        this.cashGet = cashGet;
    }

    /**
     * The return type is narrowed from View to LinearLayout, so callers can use layout methods
     * without a cast.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryRCashBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so root layout params from a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryRCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the view handed to bind is always the LinearLayout root;
        // inflate with attach true would return parent instead.
        View root = inflater.inflate(R.layout.dialog_lottery_r_cash, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryRCashBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails this cast first; otherwise a missing id throws
        // NullPointerException naming it, so a layout without cash_get fails with a message ending
        // in id/cash_get.
        return new DialogLotteryRCashBinding((LinearLayout) rootView,
                find(rootView, R.id.cash_earn_number_title),
                find(rootView, R.id.cash_earn_number_center),
                find(rootView, R.id.cash_get));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // T is inferred as TextView from each parameter, so a view of another class fails with
        // ClassCastException in bind rather than here.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
