package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for items_step_bonus_received.xml.
 */
public final class ItemsStepBonusReceivedBinding implements ViewBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView badgeImage;

    /**
     * Both arguments are ImageView, and the first one also serves as the root.
     */
    public ItemsStepBonusReceivedBinding(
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
