/*
 * Binds store_dialog_permission: a ConstraintLayout root with cancel, cause and set text views.
 * Inflating creates the layout and passes it to bind. bind resolves the three texts in order and
 * fails with the missing id's resource name, so a binding it returns has every field set.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.ttazl1hd2f.R;

/**
 * Binding for store_dialog_permission.xml.
 */
public final class StoreDialogPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView permissionCancel;

    @NonNull
    public final TextView permissionCause;

    @NonNull
    public final TextView permissionSet;

    private StoreDialogPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView permissionCancel, @NonNull TextView permissionCause, @NonNull TextView permissionSet) {
        this.rootView = rootView;
        this.permissionCancel = permissionCancel;
        this.permissionCause = permissionCause;
        this.permissionSet = permissionSet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreDialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent's layout params apply; the addView that follows needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.store_dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreDialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run cancel, cause, then set, and id always holds the one most recently tried. So
        // if permission_cause is absent, the error names it even though permission_set was never
        // looked up.
        missingId: {
            id = R.id.permission_cancel;
            TextView permissionCancel = ViewBindings.findChildViewById(rootView, id);
            if (permissionCancel == null) {
                break missingId;
            }

            id = R.id.permission_cause;
            TextView permissionCause = ViewBindings.findChildViewById(rootView, id);
            if (permissionCause == null) {
                break missingId;
            }

            id = R.id.permission_set;
            TextView permissionSet = ViewBindings.findChildViewById(rootView, id);
            if (permissionSet == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all three lookups succeed; another root
            // type throws ClassCastException.
            return new StoreDialogPermissionBinding((ConstraintLayout) rootView, permissionCancel, permissionCause, permissionSet);
        }
        // Resolves the failing id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
