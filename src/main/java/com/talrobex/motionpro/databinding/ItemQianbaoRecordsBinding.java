package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * One withdraw record row: number, date, description, amount and state.
 */
public final class ItemQianbaoRecordsBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @NonNull
    public TextView countText;

    @NonNull
    public TextView dateText;

    @NonNull
    public TextView typeText;

    @NonNull
    public TextView cashText;

    @NonNull
    public TextView statusText;

    @NonNull
    public static ItemQianbaoRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates item_qianbao_records and looks up the views the code uses by id. */
    @NonNull
    public static ItemQianbaoRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.health.ttazl1hd2f.R.layout.item_qianbao_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQianbaoRecordsBinding bind(@NonNull View root) {
        ItemQianbaoRecordsBinding binding = new ItemQianbaoRecordsBinding();
        binding.rootView = (LinearLayout) root;
        binding.countText = root.findViewById(com.health.ttazl1hd2f.R.id.count_text);
        binding.dateText = root.findViewById(com.health.ttazl1hd2f.R.id.date_text);
        binding.typeText = root.findViewById(com.health.ttazl1hd2f.R.id.type_text);
        binding.cashText = root.findViewById(com.health.ttazl1hd2f.R.id.cash_text);
        binding.statusText = root.findViewById(com.health.ttazl1hd2f.R.id.status_text);
        return binding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
