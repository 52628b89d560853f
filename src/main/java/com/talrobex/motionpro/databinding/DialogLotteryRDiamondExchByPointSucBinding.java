package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog with a title, a confirm button and two images.
 */
public final class DialogLotteryRDiamondExchByPointSucBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final ImageView firstImage;
    
    @NonNull
    public final ImageView secondImage;
    
    /**
     * The two images share a type, so their order alone decides which field each lands in.
     */
    public DialogLotteryRDiamondExchByPointSucBinding(@NonNull ConstraintLayout rootLayout,
                                                       @NonNull TextView titleText, @NonNull Button
                                                               confirmButton, @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
