/*
 * Handles a tap by closing the PrivacyDialog only; unlike AgreeClickListener, it never calls the
 * dialog's callback.
 */
package app.splash;

import android.view.View;

import com.talrobex.motionpro.business.splash.PrivacyDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public DismissClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 直接关闭对话框。
        dialog.dismiss();
    }
}
