package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_view_lottery_diamond.xml.
 */
public final class ItemViewLotteryDiamondBinding implements ViewBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;

    /**
     * Both views are ImageView, so argument order decides which one becomes the root.
     */
    public ItemViewLotteryDiamondBinding(
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon) {
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * The root is leftIcon itself, so callers attaching this binding's root get that image view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return leftIcon;
    }
}
