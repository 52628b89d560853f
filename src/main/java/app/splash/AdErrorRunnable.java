/*
 * Carries an ad error code to the splash presenter when run, telling its callback whether the
 * account is valid from that code.
 */
package app.splash;

import com.talrobex.motionpro.business.splash.SplashPresenter;

import app.core.AppGlobals;

// 错误回调封装。
public final class AdErrorRunnable implements Runnable {
    public final SplashPresenter host;
    public final int errorCode;

    @Override
    public final void run() {
        SplashPresenter splashPresenter = host;
        int i = errorCode;
        AppGlobals.checkNotNullParameter(splashPresenter, "this$0");
        // Only code 404 reports true: errorCode 404 gives onAccountValid(true), and 500 or 0 give
        // false.
        splashPresenter.callback.onAccountValid(i == 404);
    }

    public AdErrorRunnable(SplashPresenter host, int errorCode) {
        this.host = host;
        this.errorCode = errorCode;
    }
}
