package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog with a title, a message and one confirm button.
 */
public final class DialogLotteryRCashExchByDiamondBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView messageText;
    
    @NonNull
    public final Button confirmButton;
    
    /**
     * Both text arguments share a type; argument order alone decides which is the title and which
     * the message.
     */
    public DialogLotteryRCashExchByDiamondBinding(@NonNull ConstraintLayout rootLayout,
                                                   @NonNull TextView titleText, @NonNull TextView
                                                           messageText, @NonNull Button confirmButton) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
