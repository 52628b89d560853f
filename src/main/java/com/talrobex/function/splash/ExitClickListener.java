/*
 * Closes the host activity, taken from the shared dialog state, when the stop-dialog's decline
 * button is tapped.
 */
package com.talrobex.function.splash;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final SplashPrivacy.DialogState dialogState;

    public ExitClickListener(SplashPrivacy.DialogState dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final void onClick(View v) {
        dialogState.activity.finish();
    }
}
