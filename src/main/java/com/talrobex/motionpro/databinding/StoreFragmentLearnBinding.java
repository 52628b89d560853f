package com.talrobex.motionpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrobex.framework.view.HintView;

/**
 * Binding for store_fragment_learn.xml.
 */
public final class StoreFragmentLearnBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HintView hintView;
    @NonNull
    public final RecyclerView learnList;

    /**
     * Binds the root, a HintView and the list. All three are kept exactly as passed.
     */
    public StoreFragmentLearnBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull HintView hintView,
            @NonNull RecyclerView learnList) {
        this.rootLayout = rootLayout;
        this.hintView = hintView;
        this.learnList = learnList;
    }

    /**
     * Returns rootLayout, the parent of hintView and learnList.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
