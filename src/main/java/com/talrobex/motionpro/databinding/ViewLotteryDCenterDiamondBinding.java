package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_lottery_d_center_diamond.xml.
 */
public final class ViewLotteryDCenterDiamondBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RecyclerView itemList;

    /**
     * Stores the root, an action button and the item list as given.
     */
    public ViewLotteryDCenterDiamondBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull RecyclerView itemList) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.itemList = itemList;
    }

    /**
     * Returns rootLayout, the parent of actionButton and itemList.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
