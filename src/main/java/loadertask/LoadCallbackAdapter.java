package loadertask;

import androidx.annotation.NonNull;

import ads.core.BaseAd;
import app.auth.AuthCallback;

import com.talrobex.ad.cache.AdBridgeLoader;

/** Result of the second load after first: to the loader's fallback listener, else kept as a preload. */
public final class LoadCallbackAdapter implements AuthCallback {
    private final AdBridgeLoader loader;
    private final BaseAd first;

    public LoadCallbackAdapter(AdBridgeLoader loader, BaseAd first) {
        this.loader = loader;
        this.first = first;
    }

    @Override
    public void onResult(@NonNull BaseAd ad) {
        if (loader.fallbackListener != null) {
            loader.fallbackListener.onResult(ad);
        } else {
            loader.cachePreload(ad, false);
        }
    }

    @Override
    public void onFailed(int code, @NonNull String msg) {
        loader.logAd("AdBridgeLoader", "second ad after " + first + " failed: " + msg);
        if (loader.fallbackListener != null) {
            loader.fallbackListener.onFailed(code, msg);
        }
    }
}
