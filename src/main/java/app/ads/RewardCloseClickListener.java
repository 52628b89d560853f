/*
 * Handles a tap on the reward video close control. It logs the click, then either shows a
 * RewardVideoCloseDialog asking for confirmation or closes right away, depending on how long ago
 * the ad was shown.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.talrobex.ad.R;

import java.util.Objects;

import ad.dialog.RewardVideoCloseDialog;
import ads.core.AdConfig;
import ads.core.AdConfigManager;
import adsdk.AdManager;

public final class RewardCloseClickListener implements View.OnClickListener {

    public final RewardAdWrapper ad;

    public final Activity activity;

    public RewardCloseClickListener(RewardAdWrapper ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final void onClick(View unused) {
        AdManager.Holder.INSTANCE.adCallback.logEvent("reward_video_close", "click");
        AdConfig config = AdConfigManager.InstanceHolder.instance.adConfig;
        // The window is in seconds, e.g. 5 allows the dialog up to 5000 ms after showTime.
        // Math.abs also accepts a timestamp in the future. A missing, zero or negative setting
        // skips the dialog.
        boolean inTime = config != null && config.showRewardVideoCloseDialogTime > 0 &&
                Math.abs(System.currentTimeMillis() - ad.showTime) <= config.showRewardVideoCloseDialogTime * 1000L;
        if (inTime) {
            RewardAdWrapper ad = this.ad;
            Activity activity = this.activity;
            Objects.requireNonNull(ad);
            // The dialog text depends on whether the reward was already granted. The dialog is
            // stored on the ad, and ClickResultReceiver handles the user's answer.
            RewardVideoCloseDialog dialog = new RewardVideoCloseDialog(activity,
                    activity.getString(ad.rewarded ? R.string.reward_close_reward : R.string.reward_close));
            ad.dialog = dialog;
            dialog.listener = new ClickResultReceiver(ad, activity);
            dialog.show();
        } else {
            activity.finish();
            AdManager.Holder.INSTANCE.adCallback.logEvent("reward_video_close", "done");
            // Codes 1 and 100 skip handleClose here; for those, RewardVideoListener.onAdClose is
            // the shown path that calls it.
            if (ad.sdk != 1 && ad.sdk != 100) {
                ad.handleClose();
            }
        }
    }
}
