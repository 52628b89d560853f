package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for store_activity_main.xml.
 */
public final class StoreActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RadioButton tabOneButton;
    @NonNull
    public final RadioButton tabTwoButton;
    @NonNull
    public final RadioButton tabThreeButton;
    @NonNull
    public final RadioButton tabFourButton;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Takes eight views. The four tab RadioButtons must arrive in order from one to four, since
     * each is assigned by position and a swap compiles silently. contentLayout and rootLayout
     * share a type, so the first one given becomes the root.
     */
    public StoreActivityMainBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RadioButton tabOneButton,
            @NonNull RadioButton tabTwoButton,
            @NonNull RadioButton tabThreeButton,
            @NonNull RadioButton tabFourButton,
            @NonNull RadioGroup tabGroup,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.tabOneButton = tabOneButton;
        this.tabTwoButton = tabTwoButton;
        this.tabThreeButton = tabThreeButton;
        this.tabFourButton = tabFourButton;
        this.tabGroup = tabGroup;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns rootLayout, the outer layout that contains tabGroup and viewPager.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
