/*
 * Declares a ViewBinding with no fields, no factories and no views of its own.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAutoPaymentViewBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
