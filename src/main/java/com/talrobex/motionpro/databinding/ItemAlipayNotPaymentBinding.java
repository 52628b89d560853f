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
 * Binding for item_alipay_not_payment.xml: one day of the 5 yuan withdrawal.
 */
public final class ItemAlipayNotPaymentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvState;

    private ItemAlipayNotPaymentBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.tvDay = root.findViewById(R.id.tv_day);
        this.tvState = root.findViewById(R.id.tv_state);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemAlipayNotPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlipayNotPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_alipay_not_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemAlipayNotPaymentBinding(root);
    }

    @NonNull
    public static ItemAlipayNotPaymentBinding bind(@NonNull View root) {
        return new ItemAlipayNotPaymentBinding(root);
    }
}
