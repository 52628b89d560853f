package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_watch_video_withdrawal.xml.
 */
public final class DialogWatchVideoWithdrawalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final RecyclerView recordList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final Button confirmButton;

    /**
     * Stores the root, two buttons, a list, an empty-state text and two dividers. closeButton and
     * confirmButton are both Button, and topDivider and bottomDivider are both View, so their
     * order among the arguments matters.
     */
    public DialogWatchVideoWithdrawalBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button closeButton,
            @NonNull RecyclerView recordList,
            @NonNull TextView emptyText,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull Button confirmButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.recordList = recordList;
        this.emptyText = emptyText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.confirmButton = confirmButton;
    }

    /**
     * Returns rootLayout, the top view holding recordList and the other children.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
