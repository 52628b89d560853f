/*
 * Meets the ViewBinding contract through getRoot only; nothing is inflated, looked up or stored by
 * this class.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPunchCardSettingBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
