package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for store_item_walk_learn.xml.
 */
public final class StoreItemWalkLearnBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView descriptionText;

    /**
     * titleText and descriptionText are both TextView and are separated by iconImage. Keep that
     * argument order or the two texts swap.
     */
    public StoreItemWalkLearnBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
    }

    /**
     * Returns rootLayout, the item view for this row.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
