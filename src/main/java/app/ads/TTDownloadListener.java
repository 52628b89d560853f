package app.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.Objects;

/**
 * Forwards TT app-download events to the owner.s extraData by name and app name; byte
 * counts are dropped. Every method throws NullPointerException when no callback is set.
 */
public final class TTDownloadListener implements TTAppDownloadListener {
    public final FullScreenVideoAdData owner;

    public TTDownloadListener(FullScreenVideoAdData owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String name, String appName) {
        owner.extraData.onActive(name, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String name, String appName) {
        owner.extraData.onFailed(name, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String name, String appName) {
        owner.extraData.onFinished(name, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String name, String appName) {
        owner.extraData.onPaused(name, appName);
    }

    @Override
    public void onIdle() {
        // Idle has nothing to forward; this only fails fast when the callback is missing.
        Objects.requireNonNull(owner.extraData);
    }

    @Override
    public void onInstalled(String name, String appName) {
        owner.extraData.onInstalled(name, appName);
    }
}
