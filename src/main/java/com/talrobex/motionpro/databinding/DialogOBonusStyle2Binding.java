/*
 * Holds a single mutable ConstraintLayout root that the caller assigns; getRoot simply hands that
 * field back unchanged.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogOBonusStyle2Binding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootLayout;
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
