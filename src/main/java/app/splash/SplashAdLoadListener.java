/*
 * Handles the first splash ad load and reports load success or failure to StatManager under
 * "splash_try". When the ad arrives while the activity's timeout is still pending, it hands the ad
 * over and ends the wait at once. Otherwise the ad is cached for later use.
 */
package app.splash;

import androidx.annotation.NonNull;

import ads.core.BaseAd;
import analytics.StatManager;
import app.auth.AuthCallback;
import app.concurrent.UiThreads;
import logging.Logger;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.motionpro.business.splash.SplashActivity;

public final class SplashAdLoadListener implements AuthCallback {
    public final SplashActivity activity;

    // 开屏广告加载失败。
    @Override
    public final void onFailed(int errCode, @NonNull String descStr) {
        Logger.warn("splash_page", "splash load failed, isFirst? true");
        // The error code is appended to the event, so errCode 3 reports "load_fail_3".
        StatManager.getInstance().report("splash_try", "load_fail_" + errCode);
    }

    // 开屏广告加载成功。
    @Override
    public final void onResult(@NonNull BaseAd ad) {
        Logger.info("splash_page", "开屏广告加载成功, isFirst? true");
        StatManager.getInstance().report("splash_try", "load_suc");

        // The ad is stored before the timeout task runs so that the task can see firstSplashAd.
        // Cancelling first stops the scheduled copy from running a second time.
        if (activity.timeoutPending) {
            activity.firstSplashAd = ad;
            // 取消等待中的超时任务并立即执行。
            UiThreads.cancelOnUi(activity.timeoutTask);
            activity.timeoutTask.run();
        } else {
            // The timeout has already passed, so the ad is saved to the shared splash cache
            // instead of being shown.
            AdCacheManager.Holder.INSTANCE.saveCache("splash_cache_ad", ad, "splash", true);
        }
    }

    public SplashAdLoadListener(SplashActivity activity) {
        this.activity = activity;
    }
}
