package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_alipay_payment.xml: the 5 yuan seven-day withdrawal.
 */
public final class DialogAlipayPaymentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView bottomButton;

    private DialogAlipayPaymentBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.ivClose = root.findViewById(R.id.iv_close);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.bottomButton = root.findViewById(R.id.bottom_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAlipayPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlipayPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_alipay_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogAlipayPaymentBinding(root);
    }

    @NonNull
    public static DialogAlipayPaymentBinding bind(@NonNull View root) {
        return new DialogAlipayPaymentBinding(root);
    }
}
