package download;

import analytics.Analytics;

import app.concurrent.UiThreads;

/**
 * Claims the trial task's red envelope once its app is installed and has been tried.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadController controller;

    public DownloadRunnable(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Analytics.Holder.INSTANCE.logEvent("领取红包");
        UiThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadController.DownloadCallback callback = controller.callback;
                if (callback != null) {
                    callback.onRewardPicked();
                }
            }
        });
    }
}
