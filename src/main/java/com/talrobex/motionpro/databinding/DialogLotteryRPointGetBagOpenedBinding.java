/*
 * Binds dialog_lottery_r_point_get_bag_opened: a LinearLayout root with two text views and an
 * ImageView. inflate creates the tree detached, attaches it only when asked, then passes it to
 * bind. bind casts the root and resolves cash_earn_number, cash_get and finger_view through find
 * before calling the public constructor, so the first missing id stops binding with its name in
 * the message.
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
 * View holder for the opened bag: the amount, the claim button and the hint finger.
 */
public final class DialogLotteryRPointGetBagOpenedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView cashEarnNumber;

    @NonNull
    public final TextView cashGet;

    @NonNull
    public final ImageView fingerView;

    /**
     * Assigns arguments unchanged; cashEarnNumber and cashGet are both TextView, so their order
     * must match or the two texts trade places silently.
     */
    public DialogLotteryRPointGetBagOpenedBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cashEarnNumber, @NonNull TextView cashGet, @NonNull ImageView fingerView) {
        this.rootLayout = rootLayout;
        this.cashEarnNumber = cashEarnNumber;
        this.cashGet = cashGet;
        this.fingerView = fingerView;
    }

    /**
     * Returning LinearLayout instead of View spares callers a cast when working with the root.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryRPointGetBagOpenedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, leaving the returned tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryRPointGetBagOpenedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the value handed to bind the layout's root; inflate with attach
        // true would return parent instead.
        View root = inflater.inflate(R.layout.dialog_lottery_r_point_get_bag_opened, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryRPointGetBagOpenedBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, then the three ids are checked left to right, so a
        // layout without cash_get or finger_view reports cash_get.
        return new DialogLotteryRPointGetBagOpenedBinding((LinearLayout) rootView,
                find(rootView, R.id.cash_earn_number),
                find(rootView, R.id.cash_get),
                find(rootView, R.id.finger_view));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // T is inferred from each parameter, so a view of the wrong class fails with
        // ClassCastException in bind, not in this method.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
