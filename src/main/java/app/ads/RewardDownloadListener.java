/*
 * Forwards app download progress from a TT reward video to the owning RewardAdWrapper's extraData.
 * Only the file and app names are passed on; the byte counts are dropped.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.Objects;

public final class RewardDownloadListener implements TTAppDownloadListener {

    public final RewardAdWrapper owner;

    public RewardDownloadListener(RewardAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String name, String appName) {
        // A null extraData makes each callback here throw NullPointerException.
        owner.extraData.onActive(name, appName);
    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String name, String appName) {
        owner.extraData.onPaused(name, appName);
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String name, String appName) {
        owner.extraData.onFailed(name, appName);
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String name, String appName) {
        owner.extraData.onFinished(name, appName);
    }

    @Override
    public final void onInstalled(String name, String appName) {
        owner.extraData.onInstalled(name, appName);
    }

    @Override
    public final void onIdle() {
        // Idle only checks that extraData is set; nothing is forwarded.
        Objects.requireNonNull(owner.extraData);
    }
}
