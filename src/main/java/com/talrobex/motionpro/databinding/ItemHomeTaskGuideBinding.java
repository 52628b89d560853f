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
 * Binding for item_home_task_guide.xml: the newbie guide over the first home task.
 */
public final class ItemHomeTaskGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout guideContainer;

    @NonNull
    public final TextView textGuide;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvButton;

    private ItemHomeTaskGuideBinding(@NonNull View root) {
        this.root = (ConstraintLayout) root;
        this.guideContainer = root.findViewById(R.id.guide_container);
        this.textGuide = root.findViewById(R.id.text_guide);
        this.background = root.findViewById(R.id.background);
        this.ivIcon = root.findViewById(R.id.iv_icon);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvButton = root.findViewById(R.id.tv_button);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemHomeTaskGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTaskGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_task_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemHomeTaskGuideBinding(root);
    }

    @NonNull
    public static ItemHomeTaskGuideBinding bind(@NonNull View root) {
        return new ItemHomeTaskGuideBinding(root);
    }
}
