/*
 * Forwards the app download state changes of a CSJ splash ad to the SplashAdData's extraData, with
 * the file and app names only and not the byte counts. The forwarded states are active, paused,
 * failed, finished and installed. It is attached in SplashAdData.renderInto for sdk codes 1 and
 * 100.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.Objects;

public final class SplashDownloadListener implements TTAppDownloadListener {

    public final SplashAdData adapter;

    public SplashDownloadListener(final SplashAdData splashAdapter) {
        adapter = splashAdapter;
    }

    @Override
    public void onDownloadActive(final long totalBytes, final long currBytes, final String fileName, final String appName) {
        adapter.extraData.onActive(fileName, appName);
    }

    @Override
    public void onDownloadFailed(final long totalBytes, final long currBytes, final String fileName, final String appName) {
        adapter.extraData.onFailed(fileName, appName);
    }

    @Override
    public void onDownloadFinished(final long totalBytes, final String fileName, final String appName) {
        adapter.extraData.onFinished(fileName, appName);
    }

    @Override
    public void onDownloadPaused(final long totalBytes, final long currBytes, final String fileName, final String appName) {
        adapter.extraData.onPaused(fileName, appName);
    }

    @Override
    public void onIdle() {
        // No state is forwarded on idle; requireNonNull only throws NullPointerException when
        // extraData is null.
        Objects.requireNonNull(adapter.extraData);
    }

    @Override
    public void onInstalled(final String fileName, final String appName) {
        adapter.extraData.onInstalled(fileName, appName);
    }

}
