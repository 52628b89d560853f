package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is mutable and set from outside; getRoot reflects the latest assignment.
 */
public final class DialogLoadErrBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;
    
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
