package androidx.activity;

import com.talrobex.motionpro.business.splash.SplashPresenter;

import logging.Logger;

/**
 * Posted runnable shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class d_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                // LaunchTask: posted last, after every module took its data.
                Logger.log("splash_page", "load essential data done, disposed? " + ((SplashPresenter) owner).disposed);
                return;
            default:
                return;
        }
    }
}
