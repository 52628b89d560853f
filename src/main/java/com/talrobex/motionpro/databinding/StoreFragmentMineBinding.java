package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for store_fragment_mine.xml.
 */
public final class StoreFragmentMineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final Button fifthButton;

    /**
     * titleText sits second among the arguments, between firstButton and secondButton. The
     * remaining four Buttons are assigned by position, so any reorder changes which button each
     * field holds.
     */
    public StoreFragmentMineBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button firstButton,
            @NonNull TextView titleText,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull Button fourthButton,
            @NonNull Button fifthButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.titleText = titleText;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    /**
     * Returns rootLayout, the fragment's top view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
