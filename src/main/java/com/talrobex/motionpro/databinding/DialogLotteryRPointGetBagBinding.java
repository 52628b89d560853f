package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for a dialog holding only a root and one image.
 */
public final class DialogLotteryRPointGetBagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final ImageView bagImage;
    
    /**
     * Both references are stored as given, with no null check.
     */
    public DialogLotteryRPointGetBagBinding(@NonNull ConstraintLayout rootLayout, @NonNull
            ImageView bagImage) {
        this.rootLayout = rootLayout;
        this.bagImage = bagImage;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
