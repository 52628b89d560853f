/*
 * Binds items_step_bonus_unreceived, whose root is a single ImageView. The private constructor
 * puts that same view in both root and iconImage, so they are one object and any change through
 * either field shows on the other. Both inflate overloads and bind end in that constructor.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for items_step_bonus_unreceived.xml: a red packet still to open; the icon is the root.
 */
public final class ItemsStepBonusUnreceivedBinding implements ViewBinding {
    @NonNull
    public final ImageView root;

    @NonNull
    public final ImageView iconImage;

    private ItemsStepBonusUnreceivedBinding(@NonNull View root) {
        this.root = (ImageView) root;
        // The icon is not searched for; it is the root itself, and a root of another type throws
        // ClassCastException on the line before.
        this.iconImage = (ImageView) root;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }

    @NonNull
    public static ItemsStepBonusUnreceivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemsStepBonusUnreceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.items_step_bonus_unreceived, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemsStepBonusUnreceivedBinding(root);
    }

    @NonNull
    public static ItemsStepBonusUnreceivedBinding bind(@NonNull View root) {
        return new ItemsStepBonusUnreceivedBinding(root);
    }
}
