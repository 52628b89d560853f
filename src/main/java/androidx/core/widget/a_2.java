package androidx.core.widget;

import com.talrobex.motionpro.business.splash.SplashPresenter;

import logging.Logger;

/**
 * Posted runnable shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                // LaunchTask: the account check passed; the module batch is about to be posted.
                Logger.log("splash_page", "account ok, loading data, disposed? " + ((SplashPresenter) owner).disposed);
                return;
            default:
                return;
        }
    }
}
