/*
 * Wraps an item_dividend_income_high row: a ConstraintLayout root with an amount text and a label
 * text. Callers either pass the three views to the public constructor or hand an inflated row to
 * bind, which casts the root and finds both texts by id.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_dividend_income_high.xml.
 */
public final class ItemDividendIncomeHighBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView labelText;

    public ItemDividendIncomeHighBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView amountText,
            @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.amountText = amountText;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** Binds an inflated item view; the views are looked up by id. */
    @NonNull
    public static ItemDividendIncomeHighBinding bind(@NonNull View root) {
        // Arguments are evaluated left to right: the root cast comes first, then amount_text and
        // label_text are looked up with findViewById and passed on unchecked.
        return new ItemDividendIncomeHighBinding((ConstraintLayout) root, root.findViewById(com.health.ttazl1hd2f.R.id.amount_text), root.findViewById(com.health.ttazl1hd2f.R.id.label_text));
    }
}
