package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The dividend calendar as a share image: title, total, month and the calendar grid.
 */
public final class DialogDividendShareBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;

    /** The whole share layout (the root), drawn into the share image. */
    @NonNull
    public LinearLayout wholeBackground;

    @NonNull
    public TextView shareTittle;

    @NonNull
    public TextView tvTotalAmount;

    @NonNull
    public TextView monthTextView;

    @NonNull
    public RecyclerView RvCalendar;

    @NonNull
    public static DialogDividendShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates dialog_dividend_share and looks up the views the code uses by id. */
    @NonNull
    public static DialogDividendShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.health.ttazl1hd2f.R.layout.dialog_dividend_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDividendShareBinding bind(@NonNull View root) {
        DialogDividendShareBinding binding = new DialogDividendShareBinding();
        binding.rootLayout = (LinearLayout) root;
        binding.wholeBackground = (LinearLayout) root;
        binding.shareTittle = root.findViewById(com.health.ttazl1hd2f.R.id.shareTittle);
        binding.tvTotalAmount = root.findViewById(com.health.ttazl1hd2f.R.id.tvTotalAmount);
        binding.monthTextView = root.findViewById(com.health.ttazl1hd2f.R.id.monthTextView);
        binding.RvCalendar = root.findViewById(com.health.ttazl1hd2f.R.id.RvCalendar);
        return binding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
