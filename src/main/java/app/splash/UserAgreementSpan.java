/*
 * Clickable text span in PrivacyDialog that opens the user agreement page in BrowserActivity
 * through the dialog's context. The tap is ignored whenever AdExtra.isFastClick() returns true.
 */
package app.splash;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.battery3.AdExtra;
import com.talrobex.motionpro.business.splash.PrivacyDialog;
import com.talrobex.motionpro.business.web.BrowserActivity;
import serverapi.PageUrls;

public final class UserAgreementSpan extends ClickableSpan {
    public final PrivacyDialog dialog;

    @Override
    public final void onClick(@NonNull View widget) {
        // 跳转到用户协议界面。
        if (AdExtra.isFastClick()) {
            return;
        }

        dialog.context.startActivity(BrowserActivity.newIntent(PageUrls.userAgreementUrl));
    }

    public UserAgreementSpan(PrivacyDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
