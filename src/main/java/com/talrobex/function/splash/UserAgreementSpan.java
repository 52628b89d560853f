/*
 * Makes the user-agreement title inside the panel's text tappable and forwards each accepted tap
 * to the builder's userAgreementCallback.
 */
package com.talrobex.function.splash;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.battery3.AdExtra;

public final class UserAgreementSpan extends ClickableSpan {
    public final SplashPrivacy.SplashPrivacyDialogImpl dialog;

    @Override
    public final void onClick(@NonNull View widget) {
        // Taps that AdExtra.isFastClick flags are dropped. userAgreementCallback must be set,
        // because it is called with null and no check.
        if (AdExtra.isFastClick()) return;
        this.dialog.controller.state.userAgreementCallback.apply(null);
    }

    public UserAgreementSpan(SplashPrivacy.SplashPrivacyDialogImpl dialog) {
        super();
        this.dialog = dialog;
    }
}
