/*
 * Listener set on a full-screen follow-up ad after a reward video closes; both close and load
 * events go to the activity's second-ad close handler.
 */
package app.rewardvideo;

import androidx.annotation.NonNull;

import com.talrobex.ad.activity.AbsRewardVideoActivityNew;

import ads.AdListener;
import ads.core.BaseAd;

import app.concurrent.UiThreads;

public final class RewardVideoCloseListener extends AdListener {

    public final AbsRewardVideoActivityNew activity;

    public RewardVideoCloseListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose(@NonNull BaseAd ad) {
        activity.handleSecondAdClose(ad);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd ad) {
        activity.handleSecondAdClose(ad);
    }

    @Override
    public void onAdShow(@NonNull BaseAd ad) {
        activity.handleSecondAdReward(ad);
        // Cancels the 6000 ms timeout that was posted when this follow-up ad was shown, because
        // the ad did appear.
        UiThreads.cancelOnUi(activity.timeoutRunnable);
    }
}
