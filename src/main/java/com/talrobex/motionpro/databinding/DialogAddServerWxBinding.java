/*
 * Holds a ConstraintLayout root, a button, a linear layout, a text view and a divider that the
 * caller finds and passes in. It has no inflate or bind, so whoever constructs it must inflate the
 * layout and look up each view first; getRoot then hands back the ConstraintLayout.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogAddServerWxBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final Button button;
    
    @NonNull
    public final LinearLayout linearLayout;
    
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final View divider;
    
    /**
     * Stores the five views as given with no lookups or checks; the caller must pass views from
     * the same tree as rootLayout.
     */
    public DialogAddServerWxBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button button,
                                     @NonNull LinearLayout linearLayout, @NonNull TextView
                                             textView, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.divider = divider;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
