package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog with a title and two buttons.
 */
public final class DialogLotteryRPointGetBagOpenedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final Button cancelButton;
    
    /**
     * The confirm and cancel buttons share a type. Swapping them compiles but reverses their
     * actions.
     */
    public DialogLotteryRPointGetBagOpenedBinding(@NonNull ConstraintLayout rootLayout,
                                                   @NonNull TextView titleText, @NonNull Button
                                                           confirmButton, @NonNull Button cancelButton) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
