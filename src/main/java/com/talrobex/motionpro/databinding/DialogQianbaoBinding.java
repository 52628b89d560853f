/*
 * Inflates dialog_qianbao and fills six mutable fields with its ConstraintLayout root and five
 * children: an amount text, a close image, a HintView, a RecyclerView and a SmartRefreshLayout.
 * Both inflate overloads end in bind, which creates the instance through the implicit constructor
 * and assigns each field from a lookup, so an instance made directly with new has every field
 * null.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrobex.framework.view.HintView;

/**
 * The wallet dialog: amount, close button, record list in a refresh layout, and the hint view over the list.
 */
public final class DialogQianbaoBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootLayout;

    @NonNull
    public TextView cashNumber;

    @NonNull
    public ImageView close;

    @NonNull
    public HintView hintView;

    @NonNull
    public RecyclerView listData;

    @NonNull
    public SmartRefreshLayout listRefreshLay;

    @NonNull
    public static DialogQianbaoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach, so the inflated tree comes back detached.
        return inflate(inflater, null, false);
    }

    /** Inflates dialog_qianbao and looks up the views the code uses by id. */
    @NonNull
    public static DialogQianbaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false and a manual addView keep root as the inflated ConstraintLayout; inflate
        // with attach true would return parent, which bind would then cast.
        View root = inflater.inflate(com.health.ttazl1hd2f.R.layout.dialog_qianbao, parent, false);
        if (attachToParent) {
            // parent is required to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQianbaoBinding bind(@NonNull View root) {
        DialogQianbaoBinding binding = new DialogQianbaoBinding();
        // Throws ClassCastException if the layout's root element is not a ConstraintLayout, before
        // any child is looked up.
        binding.rootLayout = (ConstraintLayout) root;
        // findViewById searches the whole tree under root, so a child nested inside another, such
        // as the list inside the refresh layout, is still found directly.
        binding.cashNumber = root.findViewById(com.health.ttazl1hd2f.R.id.cash_number);
        binding.close = root.findViewById(com.health.ttazl1hd2f.R.id.close);
        binding.hintView = root.findViewById(com.health.ttazl1hd2f.R.id.hint_view);
        binding.listData = root.findViewById(com.health.ttazl1hd2f.R.id.list_data);
        binding.listRefreshLay = root.findViewById(com.health.ttazl1hd2f.R.id.list_refresh_lay);
        return binding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
