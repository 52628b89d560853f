package androidx.lifecycle;

import android.view.ViewGroup;

import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.motionpro.business.splash.SplashActivity;

import app.concurrent.UiThreads;
import app.splash.SplashAdListener2;
import app.splash.SplashAdLoadListener;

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
                // The splash ad loader: SplashAdLoadListener takes the first ad, SplashAdListener2
                // the second; the splash shows them itself.
                AdBridgeLoader.Builder builder = new AdBridgeLoader.Builder();
                builder.activity = activity;
                builder.adPos = "app_start_splash";
                builder.autoRefresh = false;
                builder.showOnLoad = false;
                builder.loadListener = new SplashAdLoadListener(activity);
                builder.fallbackListener = new SplashAdListener2(activity);
                activity.adBridgeLoader = builder.build();
                activity.adBridgeLoader.loadAd();
                activity.timeoutPending = true;
                UiThreads.postDelayed(activity.timeoutTask, SPLASH_AD_TIMEOUT_MS);
                return;
            }
            default:
                return;
        }
    }
}
