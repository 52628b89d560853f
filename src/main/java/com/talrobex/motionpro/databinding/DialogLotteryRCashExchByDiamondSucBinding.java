package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog with a title, a message, an icon and a confirm button.
 */
public final class DialogLotteryRCashExchByDiamondSucBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final TextView messageText;
    
    @NonNull
    public final ImageView iconImage;
    
    /**
     * The parameter order here differs from the other lottery dialogs: the button comes before the
     * message. Calls copied from those dialogs will not compile, which catches the mismatch.
     */
    public DialogLotteryRCashExchByDiamondSucBinding(@NonNull ConstraintLayout rootLayout,
                                                      @NonNull TextView titleText, @NonNull Button
                                                              confirmButton, @NonNull TextView messageText,
                                                      @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.iconImage = iconImage;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
