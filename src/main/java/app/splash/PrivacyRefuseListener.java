/*
 * Handles the refuse button by finishing the host activity reached through the dialog's config
 * state. It records nothing and does not hide the dialog itself.
 */
package app.splash;

import android.view.View;

import com.talrobex.motionpro.business.splash.SplashPrivacyDialog;

public final class PrivacyRefuseListener implements View.OnClickListener {
    public final SplashPrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        // 退出应用。
        dialog.config.state.hostActivity.finish();
    }

    public PrivacyRefuseListener(SplashPrivacyDialog dialog) {
        this.dialog = dialog;
    }
}
