/*
 * Binds dialog_lottery_r_point_get_bag, whose LinearLayout root holds one ImageView found by id.
 * inflate builds the tree detached, adds it to a parent only on request and hands it to bind. bind
 * casts the root and resolves diamond_icon through find, which throws with the id's name if it is
 * absent, so the public constructor only ever receives a found view.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * View holder for the bag result; tapping the icon exchanges the bag.
 */
public final class DialogLotteryRPointGetBagBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView diamondIcon;

    /**
     * Stores the two views unchanged, with no lookup or check of its own.
     */
    public DialogLotteryRPointGetBagBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView diamondIcon) {
        this.rootLayout = rootLayout;
        this.diamondIcon = diamondIcon;
    }

    /**
     * Narrowed to LinearLayout so callers can use layout methods on the root without a cast.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryRPointGetBagBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the inflated root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryRPointGetBagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is done by hand after inflating, since inflate with attach true returns parent
        // and bind would cast that instead of this layout's root.
        View root = inflater.inflate(R.layout.dialog_lottery_r_point_get_bag, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryRPointGetBagBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException before the lookup; a layout
        // without diamond_icon throws NullPointerException ending in id/diamond_icon.
        return new DialogLotteryRPointGetBagBinding((LinearLayout) rootView,
                find(rootView, R.id.diamond_icon));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // A view with this id that is not an ImageView fails with ClassCastException at the call
        // in bind.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
