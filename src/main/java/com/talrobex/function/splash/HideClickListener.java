/*
 * Hides the inflated stop-dialog when its confirm button is tapped, so the user is back on the
 * privacy panel.
 */
package com.talrobex.function.splash;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {
    public final SplashPrivacy.DialogState dialogState;

    public HideClickListener(SplashPrivacy.DialogState dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final void onClick(View v) {
        dialogState.inflatedView.setVisibility(View.GONE);
    }
}
