package loadertask;

import ads.core.BaseAd;
import app.auth.AuthCallback;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * A load result on the main thread: no ad is a failure; an ad goes to the load listener, and it is
 * shown at once when the loader shows on load and no listener takes it, or kept for a later show.
 */
public final class ShowResultTask implements Runnable {
    private final AdBridgeLoader loader;
    private final BaseAd ad;
    private final String reason;

    public ShowResultTask(AdBridgeLoader loader, BaseAd ad, String reason, int kind) {
        this.loader = loader;
        this.ad = ad;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (ad == null) {
            loader.onLoadFailed(-1, reason);
            return;
        }
        if (loader.destroyed) {
            return;
        }
        AuthCallback listener = loader.loadListener;
        if (listener != null) {
            listener.onResult(ad);
        }
        if (!loader.showOnLoad) {
            loader.cachedAd = ad;
        } else if (listener == null) {
            loader.showAd(ad);
        }
    }
}
