package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_today_step_permission_tips.xml.
 */
public final class DialogTodayStepPermissionTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;

    /**
     * Holds the root plus a title and a message view. All three are marked non-null and kept as
     * given.
     */
    public DialogTodayStepPermissionTipsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleView,
            @NonNull TextView messageView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    /**
     * Returns rootLayout, the top of this binding's view tree.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
