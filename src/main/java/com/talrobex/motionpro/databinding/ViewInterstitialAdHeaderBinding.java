/*
 * Holds the ConstraintLayout root of view_interstitial_ad_header and its close button, both passed
 * in through the public constructor; getRoot returns the root.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_interstitial_ad_header.xml.
 */
public final class ViewInterstitialAdHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button closeDialog;

    public ViewInterstitialAdHeaderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button closeButton) {
        this.rootLayout = rootLayout;
        // The constructor parameter closeButton is stored in the field named closeDialog.
        this.closeDialog = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
