/*
 * Receives the answer from the reward video close dialog. A confirmed close finishes the activity,
 * runs the ad's close handling for codes other than 1 and 100, and logs the done event. A declined
 * close does nothing.
 */
package app.ads;

import android.app.Activity;

import java.util.Objects;

import ad.dialog.RewardVideoCloseDialog;
import ads.core.BaseAd;
import adsdk.AdManager;

public final class ClickResultReceiver implements RewardVideoCloseDialog.ClickCallback {

    public final RewardAdWrapper ad;

    public final Activity activity;

    public ClickResultReceiver(RewardAdWrapper ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean finish) {
        BaseAd ad = this.ad;
        Activity activity = this.activity;
        Objects.requireNonNull(ad);
        if (finish) {
            activity.finish();
            if (ad.sdk != 1 && ad.sdk != 100) {
                ad.handleClose();
            }
            AdManager.Holder.INSTANCE.adCallback.logEvent("reward_video_close", "done");
        }
    }
}
