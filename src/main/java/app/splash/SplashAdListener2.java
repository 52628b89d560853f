/*
 * Handles the result of a later splash ad load. If the splash screen has already finished, the ad
 * is saved to the shared cache under "splash_cache_ad"; otherwise it is stored in the activity's
 * secondSplashAd for the activity to use.
 */
package app.splash;

import androidx.annotation.NonNull;

import ads.core.BaseAd;
import app.auth.AuthCallback;
import logging.Logger;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.motionpro.business.splash.SplashActivity;

// 开屏广告加载监听器。
public final class SplashAdListener2 implements AuthCallback {
    public final SplashActivity activity;

    @Override
    public final void onResult(@NonNull BaseAd ad) {
        Logger.info("splash_page", "开屏广告加载成功, isFirst? false");
        if (activity.splashFinished) {
            AdCacheManager.Holder.INSTANCE.saveCache("splash_cache_ad", ad, "splash", true);
        } else {
            activity.secondSplashAd = ad;
        }
    }

    public SplashAdListener2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(int errCode, @NonNull String descStr) {
    }
}
