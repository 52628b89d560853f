package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog with a title, a message, a confirm button and an icon.
 */
public final class DialogLotteryRDiamondBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView messageText;
    
    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final ImageView iconImage;
    
    /**
     * The title and message share a type and are told apart only by position.
     */
    public DialogLotteryRDiamondBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView
            titleText, @NonNull TextView messageText, @NonNull Button confirmButton,
                                         @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
