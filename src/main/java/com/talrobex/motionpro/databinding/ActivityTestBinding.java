package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for the test screen: a root layout plus thirteen buttons, all fixed at construction.
 */
public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final Button buttonOne;
    
    @NonNull
    public final Button buttonTwo;
    
    @NonNull
    public final Button buttonThree;
    
    @NonNull
    public final Button buttonFour;
    
    @NonNull
    public final Button buttonFive;
    
    @NonNull
    public final Button buttonSix;
    
    @NonNull
    public final Button buttonSeven;
    
    @NonNull
    public final Button buttonEight;
    
    @NonNull
    public final Button buttonNine;
    
    @NonNull
    public final Button buttonTen;
    
    @NonNull
    public final Button buttonEleven;
    
    @NonNull
    public final Button buttonTwelve;
    
    @NonNull
    public final Button buttonThirteen;
    
    /**
     * All thirteen buttons share one type, so they are matched by position only. Swapping two
     * arguments compiles but wires the wrong button. The annotations do not check for null at run
     * time.
     */
    public ActivityTestBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button
            buttonOne, @NonNull Button buttonTwo, @NonNull Button buttonThree, @NonNull Button
            buttonFour, @NonNull Button buttonFive, @NonNull Button buttonSix, @NonNull Button
            buttonSeven, @NonNull Button buttonEight, @NonNull Button buttonNine, @NonNull Button
            buttonTen, @NonNull Button buttonEleven, @NonNull Button buttonTwelve, @NonNull Button
            buttonThirteen) {
        this.rootLayout = rootLayout;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.buttonEight = buttonEight;
        this.buttonNine = buttonNine;
        this.buttonTen = buttonTen;
        this.buttonEleven = buttonEleven;
        this.buttonTwelve = buttonTwelve;
        this.buttonThirteen = buttonThirteen;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
