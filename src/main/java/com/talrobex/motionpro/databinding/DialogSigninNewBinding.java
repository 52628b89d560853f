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
 * Binding for dialog_signin_new.xml: the sign-in dialog.
 */
public final class DialogSigninNewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final RecyclerView dayList;

    @NonNull
    public final TextView signBtn;

    private DialogSigninNewBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.ivClose = root.findViewById(R.id.iv_close);
        this.totalText = root.findViewById(R.id.total_text);
        this.dayList = root.findViewById(R.id.day_list);
        this.signBtn = root.findViewById(R.id.sign_btn);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSigninNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSigninNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_signin_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogSigninNewBinding(root);
    }

    @NonNull
    public static DialogSigninNewBinding bind(@NonNull View root) {
        return new DialogSigninNewBinding(root);
    }
}
