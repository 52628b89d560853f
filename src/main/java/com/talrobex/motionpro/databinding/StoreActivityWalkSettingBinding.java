package com.talrobex.motionpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only rootLayout, a public field that is not final and is assigned from outside this
 * class.
 */
public final class StoreActivityWalkSettingBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout rootLayout;

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
