package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_steps.xml: the step red-packet dialog.
 */
public final class DialogStepsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView ivRules;

    @NonNull
    public final TextView tvRate;

    @NonNull
    public final TextView btnAction;

    /** The redeem button, as StepsDialog names btnAction. */
    @NonNull
    public final TextView buttonRedeem;

    @NonNull
    public final TextView tvVideoWatch;

    @NonNull
    public final TextView tvRangeLess;

    @NonNull
    public final TextView tvPercentLess;

    @NonNull
    public final TextView tvRangeGreater;

    @NonNull
    public final TextView tvPercentGreater;

    @NonNull
    public final RecyclerView gridView;

    private DialogStepsBinding(@NonNull View root) {
        this.root = (ConstraintLayout) root;
        this.close = root.findViewById(R.id.close);
        this.ivRules = root.findViewById(R.id.iv_rules);
        this.tvRate = root.findViewById(R.id.tv_rate);
        this.btnAction = root.findViewById(R.id.btn_action);
        this.buttonRedeem = btnAction;
        this.tvVideoWatch = root.findViewById(R.id.tv_video_watch);
        this.tvRangeLess = root.findViewById(R.id.tv_range_less);
        this.tvPercentLess = root.findViewById(R.id.tv_percent_less);
        this.tvRangeGreater = root.findViewById(R.id.tv_range_greater);
        this.tvPercentGreater = root.findViewById(R.id.tv_percent_greater);
        this.gridView = root.findViewById(R.id.grid_view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogStepsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_steps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogStepsBinding(root);
    }

    @NonNull
    public static DialogStepsBinding bind(@NonNull View root) {
        return new DialogStepsBinding(root);
    }
}
