package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog with one confirm button, a message and a divider.
 */
public final class DialogShareRewardTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final TextView messageText;
    
    @NonNull
    public final View divider;
    
    /**
     * The divider is typed as a plain view, so any view passed there is accepted silently.
     */
    public DialogShareRewardTipsBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button
            confirmButton, @NonNull TextView messageText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.divider = divider;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
