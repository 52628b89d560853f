package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrobex.framework.view.HintView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View holder for a list dialog: a refresh layout, a recycler view, a hint view, and header views.
 */
public final class DialogQianbaoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final ImageView iconImage;
    
    @NonNull
    public final HintView hintView;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    
    @NonNull
    public final View divider;
    
    /**
     * All seven references are stored as given, without null checks. They should come from one
     * inflated layout so the list, the refresh layout and the hint view act on the same screen.
     */
    public DialogQianbaoBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView
            titleText, @NonNull ImageView iconImage, @NonNull HintView hintView,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull SmartRefreshLayout refreshLayout, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
