/*
 * Clickable text span in PrivacyDialog that opens the privacy policy page in BrowserActivity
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

public final class PrivacyPolicySpan extends ClickableSpan {
    public final PrivacyDialog dialog;

    @Override
    public final void onClick(@NonNull View widget) {
        if (AdExtra.isFastClick()) {
            return;
        }

        // 跳转到隐私政策界面。
        dialog.context.startActivity(BrowserActivity.newIntent(PageUrls.privacyPolicyUrl));
    }

    public PrivacyPolicySpan(PrivacyDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
