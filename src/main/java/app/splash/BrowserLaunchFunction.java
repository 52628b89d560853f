/*
 * ResultCallback that ignores its argument, opens the user agreement page in BrowserActivity from
 * the splash activity, and returns null.
 */
package app.splash;

import callback.ResultCallback;
import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.motionpro.business.web.BrowserActivity;
import serverapi.PageUrls;

// 用于打开网页。
public final class BrowserLaunchFunction implements ResultCallback {
    public final SplashActivity activity;

    public BrowserLaunchFunction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        activity.startActivity(BrowserActivity.newIntent(PageUrls.userAgreementUrl));
        return null;
    }
}
