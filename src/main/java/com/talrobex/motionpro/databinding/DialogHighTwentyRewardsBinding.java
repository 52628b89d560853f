/*
 * Inflates dialog_high_twenty_rewards and keeps its ConstraintLayout root and five children found
 * by id, among them a LuckyDrawView and a FrameLayout click area. Both inflate overloads and bind
 * route into the private constructor, which performs the cast and all lookups. inflate builds the
 * tree detached and attaches it by hand, so the constructor always gets the layout's root.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.task.view.LuckyDrawView;

/**
 * Binding for dialog_high_twenty_rewards.xml: the 20 yuan lucky draw.
 */
public final class DialogHighTwentyRewardsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final LuckyDrawView luckyDraw;

    @NonNull
    public final FrameLayout clickArea;

    @NonNull
    public final TextView goLottery;

    /**
     * The root must be a ConstraintLayout or this cast throws ClassCastException before any
     * lookup; each child is then found anywhere in the subtree under root.
     */
    private DialogHighTwentyRewardsBinding(@NonNull View root) {
        this.root = (ConstraintLayout) root;
        this.ivClose = root.findViewById(R.id.iv_close);
        this.tipText = root.findViewById(R.id.tip_text);
        this.luckyDraw = root.findViewById(R.id.lucky_draw);
        this.clickArea = root.findViewById(R.id.click_area);
        this.goLottery = root.findViewById(R.id.go_lottery);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogHighTwentyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root is detached and carries no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHighTwentyRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here; inflate with attach true would return parent, and the
        // constructor would then cast parent instead of the inflated root.
        View root = inflater.inflate(R.layout.dialog_high_twenty_rewards, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return new DialogHighTwentyRewardsBinding(root);
    }

    /**
     * Binds a tree that is already inflated, skipping inflation entirely.
     */
    @NonNull
    public static DialogHighTwentyRewardsBinding bind(@NonNull View root) {
        return new DialogHighTwentyRewardsBinding(root);
    }
}
