/*
 * A task posted by the splash activity that, unless the activity is destroyed or finishing, marks
 * it as routed and calls goNextPage.
 */
package com.talrobex.function.splash;

import logging.Logger;

public final class NextPageRunnable implements Runnable {
    private final BaseSplashActivity splashActivity;

    public NextPageRunnable(BaseSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        Logger.log("splash_page", "splash nextPage()");
        if (splashActivity.destroyed || splashActivity.isFinishing()) {
            return;
        }
        // Set before goNextPage so that countDownCallback stops producing countdown text.
        splashActivity.destroyed2 = true;
        splashActivity.goNextPage();
    }
}
