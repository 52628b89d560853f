package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrobex.motionpro.business.main.task.view.LuckyDrawView;

/**
 * View holder for this dialog, including the custom draw view; all references are fixed at
 * construction.
 */
public final class DialogHighTwentyRewardsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final Button button;
    
    @NonNull
    public final LinearLayout linearLayout;
    
    @NonNull
    public final LuckyDrawView luckyDrawView;
    
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final View divider;
    
    /**
     * Every argument is stored as given with no null check. The custom draw view must come from
     * the same inflated layout as the root.
     */
    public DialogHighTwentyRewardsBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button
            button, @NonNull LinearLayout linearLayout, @NonNull LuckyDrawView luckyDrawView,
                                           @NonNull TextView textView, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.linearLayout = linearLayout;
        this.luckyDrawView = luckyDrawView;
        this.textView = textView;
        this.divider = divider;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
