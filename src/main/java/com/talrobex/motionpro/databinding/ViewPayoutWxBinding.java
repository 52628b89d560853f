/*
 * Holds the view_payout_wx layout's root LinearLayout and two TextViews in mutable fields that
 * start null. inflate creates the tree and bind fills all three fields in one pass before
 * returning the object.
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

/**
 * The WeChat payout banner: the amount and the countdown.
 */
public final class ViewPayoutWxBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @NonNull
    public TextView zfbCash;

    @NonNull
    public TextView counterNumber;

    @NonNull
    public static ViewPayoutWxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates view_payout_wx and looks up the views the code uses by id. */
    @NonNull
    public static ViewPayoutWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent only supplies layout parameters, and attachment happens below
        // when requested.
        View root = inflater.inflate(com.health.ttazl1hd2f.R.layout.view_payout_wx, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPayoutWxBinding bind(@NonNull View root) {
        ViewPayoutWxBinding binding = new ViewPayoutWxBinding();
        binding.rootView = (LinearLayout) root;
        // findViewById searches root and its descendants, so both ids must be inside this layout's
        // tree.
        binding.zfbCash = root.findViewById(com.health.ttazl1hd2f.R.id.zfb_cash);
        binding.counterNumber = root.findViewById(com.health.ttazl1hd2f.R.id.counter_number);
        return binding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
