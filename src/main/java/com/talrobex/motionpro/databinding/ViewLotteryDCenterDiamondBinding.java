/*
 * Binds view_lottery_d_center_diamond: a ConstraintLayout root with a RecyclerView of diamonds and
 * a text for their cash value. Inflating goes through bind, which resolves both children with the
 * private find helper. find throws with the resource name of any missing id, so bind never returns
 * a binding with a null child. The public constructor accepts views that were already found.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * Centre tip of the diamond stage: the grid of diamonds and the cash they are worth.
 */
public final class ViewLotteryDCenterDiamondBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView diamondNumberList;

    @NonNull
    public final TextView diamondNumberCash;

    public ViewLotteryDCenterDiamondBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView diamondNumberList, @NonNull TextView diamondNumberCash) {
        this.rootLayout = rootLayout;
        this.diamondNumberList = diamondNumberList;
        this.diamondNumberCash = diamondNumberCash;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewLotteryDCenterDiamondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryDCenterDiamondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent's layout params apply; attaching through addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_lottery_d_center_diamond, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryDCenterDiamondBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right: the root cast first, then diamond_number_list,
        // then diamond_number_cash. So the first missing id in that order is the one reported.
        return new ViewLotteryDCenterDiamondBinding((ConstraintLayout) rootView,
                find(rootView, R.id.diamond_number_list),
                find(rootView, R.id.diamond_number_cash));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // T comes from the caller's target type and no cast happens here, so a view of the wrong
        // type fails at the call site with ClassCastException.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
