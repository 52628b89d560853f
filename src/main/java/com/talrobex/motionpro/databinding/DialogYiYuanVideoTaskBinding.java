package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_yi_yuan_video_task.xml.
 */
public final class DialogYiYuanVideoTaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView rewardText;
    @NonNull
    public final View dividerView;

    /**
     * Keeps the root, a button, a progress container with its bar, two texts and a divider as
     * given. titleText and rewardText share a type, so their order decides which is which.
     */
    public DialogYiYuanVideoTaskBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull LinearLayout progressContainer,
            @NonNull ProgressBar progressBar,
            @NonNull TextView titleText,
            @NonNull TextView rewardText,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.rewardText = rewardText;
        this.dividerView = dividerView;
    }

    /**
     * Returns rootLayout, the top of the task dialog's views.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
