/*
 * Exposes the FrameLayout held in the public, non-final rootFrame field as the binding's root;
 * getRoot returns that field as it currently stands.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_user_center_logout.xml.
 */
public final class DialogUserCenterLogoutBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootFrame;

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }
}
