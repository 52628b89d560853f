/*
 * Closes the coin video screen on click: finishes the activity first, then tells the ad it was
 * closed, if there is one.
 */
package video;

import android.app.Activity;
import android.view.View;

import com.talrobex.motionpro.video.CoinVideoActivity;

import ads.core.BaseAd;
import logging.Logger;

public final class CoinVideoCloseListener implements View.OnClickListener {

    public final Activity activity;

    public final BaseAd ad;

    @Override
    public final void onClick(View it) {
        Activity finalActivity = this.activity;
        BaseAd finalAd = this.ad;
        CoinVideoActivity.Companion companion = CoinVideoActivity.Companion;
        finalActivity.finish();
        if (finalAd != null) {
            try {
                // A NullPointerException from the ad's close handling is caught and logged, so
                // that failure does not escape the click handler after the activity has finished.
                finalAd.handleClose();
            } catch (NullPointerException e) {
                Logger.log("log_ad", "ad is null");
            }
        }

    }

    public CoinVideoCloseListener(Activity activity, BaseAd ad) {
        this.activity = activity;
        this.ad = ad;
    }
}
