package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for items_step_bonus_unreceived.xml.
 */
public final class ItemsStepBonusUnreceivedBinding implements ViewBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView badgeImage;

    /**
     * Mirrors the received variant. The first ImageView is both iconImage and the root.
     */
    public ItemsStepBonusUnreceivedBinding(
            @NonNull ImageView iconImage,
            @NonNull ImageView badgeImage) {
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
    }

    /**
     * Returns iconImage, so the icon view is what gets attached to a parent.
     */
    @NonNull
    @Override
    public View getRoot() {
        return iconImage;
    }
}
