/*
 * Gives typed access to the close icon, video count and total texts, progress bar and withdraw
 * button of the dialog_yi_yuan_video_task layout, under a LinearLayout root. The inflate overloads
 * and bind all end in the private constructor, which casts the root and resolves the five children
 * by id. The one-argument inflate is shorthand for inflating with no parent and no attaching.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_yi_yuan_video_task.xml: the 1 yuan video task.
 */
public final class DialogYiYuanVideoTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvVideoNum;

    @NonNull
    public final TextView tvVideoTotal;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView btnWithdraw;

    /**
     * A root that is not a LinearLayout throws ClassCastException here; the lookups are plain
     * findViewById calls whose results are stored without checks.
     */
    private DialogYiYuanVideoTaskBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.ivClose = root.findViewById(R.id.iv_close);
        this.tvVideoNum = root.findViewById(R.id.tv_video_num);
        this.tvVideoTotal = root.findViewById(R.id.tv_video_total);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.btnWithdraw = root.findViewById(R.id.btn_withdraw);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogYiYuanVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogYiYuanVideoTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the explicit addView, and only with a non-null parent.
        View root = inflater.inflate(R.layout.dialog_yi_yuan_video_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogYiYuanVideoTaskBinding(root);
    }

    @NonNull
    public static DialogYiYuanVideoTaskBinding bind(@NonNull View root) {
        return new DialogYiYuanVideoTaskBinding(root);
    }
}
