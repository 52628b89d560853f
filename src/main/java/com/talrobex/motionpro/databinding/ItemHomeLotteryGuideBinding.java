/*
 * Gives typed access to the lottery container and lottery text of the item_home_lottery_guide
 * layout, whose root is itself a ConstraintLayout. The inflate overloads and bind all construct
 * through the private constructor, which casts the root and resolves both children by id.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for item_home_lottery_guide.xml: the newbie guide over the lottery entrance.
 */
public final class ItemHomeLotteryGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout lotteryContainer;

    @NonNull
    public final TextView tvLottery;

    /**
     * The cast fails with ClassCastException when the root is another type; lotteryContainer and
     * tvLottery hold whatever findViewById returns.
     */
    private ItemHomeLotteryGuideBinding(@NonNull View root) {
        this.root = (ConstraintLayout) root;
        this.lotteryContainer = root.findViewById(R.id.lottery_container);
        this.tvLottery = root.findViewById(R.id.tv_lottery);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemHomeLotteryGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeLotteryGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added only when asked, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_home_lottery_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemHomeLotteryGuideBinding(root);
    }

    @NonNull
    public static ItemHomeLotteryGuideBinding bind(@NonNull View root) {
        return new ItemHomeLotteryGuideBinding(root);
    }
}
