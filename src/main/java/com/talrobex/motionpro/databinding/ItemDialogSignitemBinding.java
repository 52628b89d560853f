package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for item_dialog_signitem.xml: one day of the sign-in round.
 */
public final class ItemDialogSignitemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvCash;

    private ItemDialogSignitemBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.tvDay = root.findViewById(R.id.tv_day);
        this.tvCash = root.findViewById(R.id.tv_cash);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemDialogSignitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogSignitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dialog_signitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemDialogSignitemBinding(root);
    }

    @NonNull
    public static ItemDialogSignitemBinding bind(@NonNull View root) {
        return new ItemDialogSignitemBinding(root);
    }
}
