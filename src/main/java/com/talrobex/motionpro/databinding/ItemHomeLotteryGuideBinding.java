package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_home_lottery_guide.xml.
 */
public final class ItemHomeLotteryGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView guideText;
    @NonNull
    public final ConstraintLayout guideContainer;

    /**
     * Stores the root, a text and an inner container. rootLayout and guideContainer are both
     * ConstraintLayout, so their order decides which is the root.
     */
    public ItemHomeLotteryGuideBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView guideText,
            @NonNull ConstraintLayout guideContainer) {
        this.rootLayout = rootLayout;
        this.guideText = guideText;
        this.guideContainer = guideContainer;
    }

    /**
     * Returns rootLayout, not guideContainer.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
