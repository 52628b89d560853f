/*
 * Binds the dialog_today_step_permission_tips layout: its ConstraintLayout root plus the title and
 * subtitle text views. Both inflate overloads create the layout and pass it to bind. bind checks
 * each required child and fails fast with the missing id's resource name, so a binding it returns
 * has both views set.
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
 * Binding for dialog_today_step_permission_tips.xml.
 */
public final class DialogTodayStepPermissionTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView permissionSubtitle;

    @NonNull
    public final TextView permissionTitle;

    private DialogTodayStepPermissionTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView permissionSubtitle, @NonNull TextView permissionTitle) {
        this.rootView = rootView;
        this.permissionSubtitle = permissionSubtitle;
        this.permissionTitle = permissionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTodayStepPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTodayStepPermissionTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent's layout params still apply; the optional addView then
        // attaches it, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_today_step_permission_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTodayStepPermissionTipsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error path, and id is
        // reassigned before each lookup so it names the view that was missing. For example, if
        // permission_subtitle is found but permission_title is not, id holds R.id.permission_title
        // when the break runs.
        missingId: {
            id = R.id.permission_subtitle;
            TextView permissionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (permissionSubtitle == null) {
                break missingId;
            }

            id = R.id.permission_title;
            TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (permissionTitle == null) {
                break missingId;
            }

            return new DialogTodayStepPermissionTipsBinding((ConstraintLayout) rootView, permissionSubtitle, permissionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
