package androidx.core.view.inputmethod;

import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.motionpro.business.web.BrowserActivity;

import callback.ResultCallback;
import serverapi.PageUrls;

/**
 * Callback shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class a_2 implements ResultCallback {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 2:
                // SplashActivity: the privacy-policy link of the privacy dialog.
                ((SplashActivity) owner).startActivity(BrowserActivity.newIntent(PageUrls.privacyPolicyUrl));
                return null;
            default:
                return null;
        }
    }
}
