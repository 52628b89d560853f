package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_dividend_empty.xml.
 */
public final class ItemDividendEmptyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * The only view in this layout is the root frame, so nothing else is bound.
     */
    public ItemDividendEmptyBinding(@NonNull FrameLayout rootFrame) {
        this.rootFrame = rootFrame;
    }

    /**
     * Returns rootFrame, the single view of this item.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }

    /** Binds an inflated item view; the views are looked up by id. */
    @NonNull
    public static ItemDividendEmptyBinding bind(@NonNull View root) {
        return new ItemDividendEmptyBinding((FrameLayout) root);
    }
}
