/*
 * Binds view_lottery_d_center_withdraw: a ConstraintLayout root with a user avatar image, a
 * sum-cash text and a details text. Both inflate overloads route through bind, which resolves the
 * three children with the private find helper and throws naming the first missing id. So a binding
 * from bind or inflate has no null child. The public constructor takes views found elsewhere.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * Centre withdraw view: the user's avatar, the withdrawn total and the details link.
 */
public final class ViewLotteryDCenterWithdrawBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView withdrawUserAvatar;

    @NonNull
    public final TextView withdrawSumCash;

    @NonNull
    public final TextView withdrawDetails;

    public ViewLotteryDCenterWithdrawBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView withdrawUserAvatar, @NonNull TextView withdrawSumCash, @NonNull TextView withdrawDetails) {
        this.rootLayout = rootLayout;
        this.withdrawUserAvatar = withdrawUserAvatar;
        this.withdrawSumCash = withdrawSumCash;
        this.withdrawDetails = withdrawDetails;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewLotteryDCenterWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryDCenterWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the root after inflating detached, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_lottery_d_center_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryDCenterWithdrawBinding bind(@NonNull View rootView) {
        // Left-to-right argument evaluation fixes the order: root cast, then avatar, sum cash and
        // details. If withdraw_sum_cash and withdraw_details are both absent, only
        // withdraw_sum_cash is reported.
        return new ViewLotteryDCenterWithdrawBinding((ConstraintLayout) rootView,
                find(rootView, R.id.withdraw_user_avatar),
                find(rootView, R.id.withdraw_sum_cash),
                find(rootView, R.id.withdraw_details));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // Inside find, T is only a type parameter, so a wrong view type is caught later, when bind
        // passes the result to a constructor parameter of a narrower type.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
