/*
 * Agree button handler for PrivacyDialog: it runs the dialog's callback with a null argument, then
 * dismisses the dialog.
 */
package app.splash;

import android.view.View;

import com.talrobex.motionpro.business.splash.PrivacyDialog;

public final class AgreeClickListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        // 通知同意回调。
        dialog.callback.apply(null);
        // 关闭对话框。
        dialog.dismiss();
    }

    public AgreeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }
}
