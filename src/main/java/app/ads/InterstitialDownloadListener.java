/*
 * Forwards app download progress from a TTFullScreenVideoAd to the owning wrapper's extraData;
 * InterstitialAdWrapper attaches it before showing codes 1 and 100.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.Objects;

public final class InterstitialDownloadListener implements TTAppDownloadListener {

    public final InterstitialAdWrapper owner;

    public InterstitialDownloadListener(InterstitialAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Byte counts are dropped, and only the file and app names reach extraData. A null
        // extraData makes every callback here throw NullPointerException.
        owner.extraData.onActive(fileName, appName);
    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        owner.extraData.onPaused(fileName, appName);
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        owner.extraData.onFailed(fileName, appName);
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        owner.extraData.onFinished(fileName, appName);
    }

    @Override
    public final void onInstalled(String fileName, String appName) {
        owner.extraData.onInstalled(fileName, appName);
    }

    @Override
    public final void onIdle() {
        // Nothing is forwarded on idle; the only effect is the null check on extraData.
        Objects.requireNonNull(owner.extraData);
    }
}
