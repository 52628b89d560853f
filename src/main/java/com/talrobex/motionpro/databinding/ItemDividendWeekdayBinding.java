/*
 * Wraps an item_dividend_weekday row, a ConstraintLayout root holding one day text, built either
 * through the public constructor or through bind on an inflated row.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_dividend_weekday.xml.
 */
public final class ItemDividendWeekdayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView dayText;

    public ItemDividendWeekdayBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView dayText) {
        this.rootLayout = rootLayout;
        this.dayText = dayText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** Binds an inflated item view; the views are looked up by id. */
    @NonNull
    public static ItemDividendWeekdayBinding bind(@NonNull View root) {
        // The root cast runs first, so a non-ConstraintLayout root throws ClassCastException;
        // day_text is then found with findViewById and passed on unchecked.
        return new ItemDividendWeekdayBinding((ConstraintLayout) root, root.findViewById(com.health.ttazl1hd2f.R.id.day_text));
    }
}
