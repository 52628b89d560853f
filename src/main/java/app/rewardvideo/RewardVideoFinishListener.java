/*
 * Listener set on an interstitial follow-up ad after a reward video closes; both a failure and a
 * close end the second-ad flow through the activity's close handler.
 */
package app.rewardvideo;

import androidx.annotation.NonNull;

import com.talrobex.ad.activity.AbsRewardVideoActivityNew;

import ads.AdListener;
import ads.core.BaseAd;

import app.concurrent.UiThreads;

public final class RewardVideoFinishListener extends AdListener {

    public final AbsRewardVideoActivityNew activity;

    public RewardVideoFinishListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(@NonNull BaseAd ad, int code, @NonNull String msg) {
        activity.handleSecondAdClose(ad);
    }

    @Override
    public void onAdClose(@NonNull BaseAd ad) {
        activity.handleSecondAdClose(ad);
    }

    @Override
    public void onAdShow(@NonNull BaseAd ad) {
        activity.handleSecondAdReward(ad);
        // Cancels the 6000 ms timeout that was posted when the interstitial was shown, because the
        // ad appeared in time.
        UiThreads.cancelOnUi(activity.timeoutRunnable);
    }
}
