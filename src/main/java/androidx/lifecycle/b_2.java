package androidx.lifecycle;

import android.view.ViewGroup;

import com.talrobex.motionpro.business.splash.SplashActivity;

import app.concurrent.UiThreads;

/**
 * Posted runnable with an owner and a view; kind picks what it does. Other areas add their cases.
 */
public final class b_2 implements Runnable {
    /** How long the splash waits for its ad before the timeout task routes on. */
    public static final long SPLASH_AD_TIMEOUT_MS = 3000L;

    public final Object owner;
    public final ViewGroup container;
    public final int kind;

    public b_2(Object owner, ViewGroup container, int kind) {
        this.owner = owner;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // SplashActivity: the data is loaded; wait for the splash ad in the container.
                SplashActivity activity = (SplashActivity) owner;
                activity.adContainer = container;
                // [ads] the splash AdBridgeLoader (SplashAdLoadListener for the first ad,
                // SplashAdListener2 for the second) is built and loaded here once the ad layer is
                // in the build; until then no ad arrives and the timeout task routes on.
                activity.timeoutPending = true;
                UiThreads.postDelayed(activity.timeoutTask, SPLASH_AD_TIMEOUT_MS);
                return;
            }
            default:
                return;
        }
    }
}
