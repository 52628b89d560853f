/*
 * Passes each app download state change of a ByteDance ad to the FeedAdWrapper's extraData, with
 * the file and app names but not the byte counts. The forwarded states are active, paused, failed,
 * finished and installed. onIdle forwards nothing and only checks that extraData is non-null.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.Objects;

public final class ExpressDownloadListener implements TTAppDownloadListener {

    public final FeedAdWrapper wrapper;

    public ExpressDownloadListener(final FeedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDownloadActive(final long totalBytes, final long currBytes, final String fileName, final String appName) {
        wrapper.extraData.onActive(fileName, appName);
    }

    @Override
    public void onDownloadFailed(final long totalBytes, final long currBytes, final String fileName, final String appName) {
        wrapper.extraData.onFailed(fileName, appName);
    }

    @Override
    public void onDownloadFinished(final long totalBytes, final String fileName, final String appName) {
        wrapper.extraData.onFinished(fileName, appName);
    }

    @Override
    public void onDownloadPaused(final long totalBytes, final long currBytes, final String fileName, final String appName) {
        wrapper.extraData.onPaused(fileName, appName);
    }

    @Override
    public void onIdle() {
        // requireNonNull throws NullPointerException if extraData is null, the same failure the
        // other callbacks would hit when they dereference it.
        Objects.requireNonNull(wrapper.extraData);
    }

    @Override
    public void onInstalled(final String fileName, final String appName) {
        wrapper.extraData.onInstalled(fileName, appName);
    }

}
