/*
 * Exposes the ConstraintLayout held in the public, non-final rootLayout field as the binding's
 * root; there is no inflate or bind factory.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LotteryGuideA1Binding implements ViewBinding {

    @NonNull
    public ConstraintLayout rootLayout;

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
