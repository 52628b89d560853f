/*
 * Makes the privacy-policy title inside the panel's text tappable and forwards each accepted tap
 * to the builder's privacyPolicyCallback.
 */
package com.talrobex.function.splash;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.battery3.AdExtra;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final SplashPrivacy.SplashPrivacyDialogImpl dialog;

    @Override
    public final void onClick(@NonNull View widget) {
        // Taps that AdExtra.isFastClick flags are dropped. privacyPolicyCallback must be set,
        // because it is called with null and no check.
        if (AdExtra.isFastClick()) return;
        this.dialog.controller.state.privacyPolicyCallback.apply(null);
    }

    public PrivacyPolicySpan(SplashPrivacy.SplashPrivacyDialogImpl dialog) {
        super();
        this.dialog = dialog;
    }
}
