/*
 * Inflates dialog_load_err and fills three mutable fields: the LinearLayout root plus a message
 * view and a button view found inside it. Only inflate yields a usable instance, since the
 * implicit constructor leaves every field null until inflate assigns it.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoadErrBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;

    @NonNull
    public TextView errDialogMsg;

    @NonNull
    public TextView errDialogBtn;

    /** Inflates dialog_load_err without a parent; the dialog's window becomes its parent. */
    @NonNull
    public static DialogLoadErrBinding inflate(@NonNull LayoutInflater inflater) {
        DialogLoadErrBinding binding = new DialogLoadErrBinding();
        // The layout's root element must be a LinearLayout or this cast throws ClassCastException.
        binding.rootLayout = (LinearLayout) inflater.inflate(com.health.ttazl1hd2f.R.layout.dialog_load_err, null, false);
        binding.errDialogMsg = binding.rootLayout.findViewById(com.health.ttazl1hd2f.R.id.err_dialog_msg);
        binding.errDialogBtn = binding.rootLayout.findViewById(com.health.ttazl1hd2f.R.id.err_dialog_btn);
        return binding;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
