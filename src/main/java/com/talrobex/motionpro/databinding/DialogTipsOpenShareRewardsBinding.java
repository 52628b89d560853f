package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_tips_open_share_rewards.xml.
 */
public final class DialogTipsOpenShareRewardsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final View footerDivider;

    /**
     * Stores each view as given. Every argument is marked non-null, so callers pass views already
     * found in the inflated layout. Argument order must match the field order here.
     */
    public DialogTipsOpenShareRewardsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull View dividerView,
            @NonNull TextView titleView,
            @NonNull TextView messageView,
            @NonNull View footerDivider) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.footerDivider = footerDivider;
    }

    /**
     * Returns the ConstraintLayout passed in as rootLayout, which is the view to attach or set as
     * dialog content.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
