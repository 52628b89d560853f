/*
 * Binds dialog_lottery_r_diamond_exch_by_point: a LinearLayout root with an amount text, an amount
 * ImageView, a rate text and a text view used as the button. inflate builds the tree detached,
 * attaches it only when asked and passes it to bind. bind casts the root and checks each of the
 * four ids through find before the public constructor runs, so a missing view stops binding with
 * its id in the message.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * View holder for the point result: the amount as text and as a number image, the rate and the
 * button.
 */
public final class DialogLotteryRDiamondExchByPointBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView cashEarnNumberTitle;

    @NonNull
    public final ImageView earnNumImg;

    @NonNull
    public final TextView cashDiamondRate;

    @NonNull
    public final TextView cashGet;

    /**
     * Assigns each argument unchanged; three of the four children share the TextView type, so
     * swapping two of them compiles and shows text in the wrong place.
     */
    public DialogLotteryRDiamondExchByPointBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cashEarnNumberTitle, @NonNull ImageView earnNumImg, @NonNull TextView cashDiamondRate, @NonNull TextView cashGet) {
        this.rootLayout = rootLayout;
        this.cashEarnNumberTitle = cashEarnNumberTitle;
        this.earnNumImg = earnNumImg;
        this.cashDiamondRate = cashDiamondRate;
        this.cashGet = cashGet;
    }

    /**
     * LinearLayout rather than View as the return type, so no cast is needed to use the root as a
     * layout.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryRDiamondExchByPointBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a null parent and no attach; the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryRDiamondExchByPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false and applied by hand, because inflate with attach true would return
        // parent, which bind would then cast and search instead.
        View root = inflater.inflate(R.layout.dialog_lottery_r_diamond_exch_by_point, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryRDiamondExchByPointBinding bind(@NonNull View rootView) {
        // A non-LinearLayout root throws at the cast before any find; the ids are then resolved in
        // order, so a layout lacking earn_num_img fails with a message ending in id/earn_num_img.
        return new DialogLotteryRDiamondExchByPointBinding((LinearLayout) rootView,
                find(rootView, R.id.cash_earn_number_title),
                find(rootView, R.id.earn_num_img),
                find(rootView, R.id.cash_diamond_rate),
                find(rootView, R.id.cash_get));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // The cast to the parameter type happens at the call in bind, so a wrong view class fails
        // there with ClassCastException.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
