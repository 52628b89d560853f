/*
 * Handles a tap on the privacy panel's agree button by recording the user's agreement through its
 * dialog.
 */
package com.talrobex.function.splash;

import android.view.View;

public final class AgreeClickListener implements View.OnClickListener {
    public final SplashPrivacy.SplashPrivacyDialogImpl dialog;

    @Override
    public final void onClick(View v) {
        // Disabling the button first stops repeat taps from recording again.
        v.setClickable(false);
        this.dialog.recordAgreement();
    }

    public AgreeClickListener(SplashPrivacy.SplashPrivacyDialogImpl dialog) {
        this.dialog = dialog;
    }
}
