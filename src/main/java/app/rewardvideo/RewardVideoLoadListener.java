/*
 * Receives the result of loading a reward video. If the activity is still alive and in the
 * foreground, it shows the ad with a RewardVideoShowListener attached. Any other ad type, or a
 * load failure, goes to the activity's load-failure handler with code 0 or the given code.
 */
package app.rewardvideo;

import androidx.annotation.NonNull;

import com.talrobex.ad.activity.AbsRewardVideoActivityNew;

import ads.core.BaseAd;
import ads.core.RewardVideoAd2;
import app.auth.AuthCallback;

public final class RewardVideoLoadListener implements AuthCallback {

    public final AbsRewardVideoActivityNew activity;

    public RewardVideoLoadListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull BaseAd ad) {
        if (ad instanceof RewardVideoAd2) {
            activity.handleAdLoaded(ad);
            final AbsRewardVideoActivityNew act = activity;
            {
                RewardVideoAd2 rewardAd = (RewardVideoAd2) ad;
                // A destroyed activity must not show the ad, so the result is dropped after
                // handleAdLoaded has already run.
                if (act.destroyed) {
                    return;
                }
                if (act.paused) {
                    // While the activity is paused, the ad is parked in pendingCallback instead of
                    // being shown.
                    act.pendingCallback = rewardAd;
                } else if (rewardAd == null) {
                    act.handleAdError(null, "adData is null");
                } else {
                    rewardAd.listener = new RewardVideoShowListener(act);
                    rewardAd.showAd(act);
                }
            }
        } else {
            activity.handleLoadFailed(0, "数据类型异常");
        }
    }

    @Override
    public void onFailed(int code, @NonNull String msg) {
        activity.handleLoadFailed(code, msg);
    }
}
