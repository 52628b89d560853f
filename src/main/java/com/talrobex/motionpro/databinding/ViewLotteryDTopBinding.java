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
 * Top bar of the lottery dialog: the user's avatar, nickname and cash, and the cash goal.
 */
public final class ViewLotteryDTopBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userNickName;

    @NonNull
    public final TextView userCash;

    @NonNull
    public final TextView cashFinish;

    public ViewLotteryDTopBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView userAvatar, @NonNull TextView userNickName, @NonNull TextView userCash, @NonNull TextView cashFinish) {
        this.rootLayout = rootLayout;
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
        this.userCash = userCash;
        this.cashFinish = cashFinish;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewLotteryDTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryDTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_lottery_d_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryDTopBinding bind(@NonNull View rootView) {
        return new ViewLotteryDTopBinding((LinearLayout) rootView,
                find(rootView, R.id.user_avatar),
                find(rootView, R.id.user_nickname),
                find(rootView, R.id.user_cash),
                find(rootView, R.id.cash_finish));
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
