/*
 * Holds eight views of a dialog with three buttons, a title and a message, under an outer
 * ConstraintLayout with a second ConstraintLayout for content. It has no inflate or bind, so the
 * caller inflates the layout, finds each view and passes them all to the public constructor;
 * getRoot returns the outer root.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogLogOffAccountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final Button firstButton;
    
    @NonNull
    public final Button secondButton;
    
    @NonNull
    public final Button thirdButton;
    
    @NonNull
    public final ConstraintLayout contentLayout;
    
    @NonNull
    public final LinearLayout linearLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView messageText;
    
    /**
     * Assigns each parameter unchanged with no lookups or checks; the three buttons share one
     * type, as do the two layouts and the two texts, so a swapped argument still compiles and the
     * order must match the fields.
     */
    public DialogLogOffAccountBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button
            firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull LinearLayout linearLayout, @NonNull TextView
                                               titleText, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.contentLayout = contentLayout;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
