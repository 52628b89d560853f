/*
 * Shows the stop-dialog overlay when the privacy panel's decline button is tapped, and inflates
 * the overlay from its stub on first use.
 */
package com.talrobex.function.splash;

import android.view.View;

import com.talrobex.function.R;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final SplashPrivacy.SplashPrivacyDialogImpl dialog;

    @Override
    public final void onClick(View v) {
        SplashPrivacy.DialogState dialogState = this.dialog.dialogState;
        // 首次点击时才加载阻挠Dialog
        if (dialogState.inflatedView == null) {
            // A ViewStub can be inflated only once, so the result is cached in the shared state
            // and reused on later taps.
            dialogState.inflatedView = dialogState.stub.inflate();
            View exit = dialogState.inflatedView.findViewById(R.id.privacy_no);
            exit.setBackgroundResource(dialogState.builder.state.noBackgroundRes);
            // Inside the overlay, decline finishes the activity and confirm only hides the overlay
            // again. Both backgrounds come from the builder.
            exit.setOnClickListener(new ExitClickListener(dialogState));
            View ok = dialogState.inflatedView.findViewById(R.id.privacy_yes);
            ok.setBackgroundResource(dialogState.builder.state.yesBackgroundRes);
            ok.setOnClickListener(new HideClickListener(dialogState));
        }
        dialogState.inflatedView.setVisibility(View.VISIBLE);
    }

    public ShowDialogClickListener(SplashPrivacy.SplashPrivacyDialogImpl dialog) {
        this.dialog = dialog;
    }
}
