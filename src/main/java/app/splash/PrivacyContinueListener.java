/*
 * Handles the second-stage yes button that PrivacyDialogSetupListener installs: it records
 * agreement, then hides the dialog, as PrivacyAgreeListener does.
 */
package app.splash;

import android.view.View;

import com.talrobex.motionpro.business.splash.SplashPrivacyDialog;

// 用于处理“继续”按钮点击事件。
public final class PrivacyContinueListener implements View.OnClickListener {
    public final SplashPrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.recordAgreement();
        // 隐藏隐私对话框。
        dialog.hide();
    }

    public PrivacyContinueListener(SplashPrivacyDialog dialog) {
        this.dialog = dialog;
    }
}
