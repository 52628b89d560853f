/*
 * Tap handler for SplashPrivacyDialog that records the user's agreement before hiding the dialog.
 */
package app.splash;

import android.view.View;

import com.talrobex.motionpro.business.splash.SplashPrivacyDialog;

// 用于处理隐私政策同意点击事件。
public final class PrivacyAgreeListener implements View.OnClickListener {
    public final SplashPrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        // 记录同意状态。
        dialog.recordAgreement();
        // 隐藏对话框。
        dialog.hide();
    }

    public PrivacyAgreeListener(SplashPrivacyDialog dialog) {
        this.dialog = dialog;
    }
}
