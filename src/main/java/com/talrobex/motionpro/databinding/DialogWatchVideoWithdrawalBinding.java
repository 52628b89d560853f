/*
 * Gives typed access to the close icon, tips text, reward RecyclerView, watch button and content
 * container of the dialog_watch_video_withdrawal layout. Both inflate overloads create the layout
 * and call the private constructor directly, and bind does the same for a root built elsewhere, so
 * every path shares one lookup routine. The root must be a FrameLayout.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_watch_video_withdrawal.xml: the 0.01 yuan video withdrawal.
 */
public final class DialogWatchVideoWithdrawalBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout dialogContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final RecyclerView rewardList;

    @NonNull
    public final TextView btnWatch;

    /**
     * The root is cast first, so a layout whose top element is not a FrameLayout fails with
     * ClassCastException before any lookup. The five children are then found with findViewById and
     * kept as returned.
     */
    private DialogWatchVideoWithdrawalBinding(@NonNull View root) {
        this.root = (FrameLayout) root;
        this.dialogContent = root.findViewById(R.id.dialog_content);
        this.ivClose = root.findViewById(R.id.iv_close);
        this.tipsText = root.findViewById(R.id.tips_text);
        this.rewardList = root.findViewById(R.id.reward_list);
        this.btnWatch = root.findViewById(R.id.btn_watch);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogWatchVideoWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWatchVideoWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument defers attaching; when attachToParent is true the root is added
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_watch_video_withdrawal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogWatchVideoWithdrawalBinding(root);
    }

    @NonNull
    public static DialogWatchVideoWithdrawalBinding bind(@NonNull View root) {
        return new DialogWatchVideoWithdrawalBinding(root);
    }
}
