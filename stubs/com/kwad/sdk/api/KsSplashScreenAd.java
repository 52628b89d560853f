// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: getView gives the splash view, which
// reports show start once attached, click on a tap, skipped on "Skip" and show end when its
// countdown ends.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.StandInAds;

public class KsSplashScreenAd {
    private final long posId;
    private boolean shown;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        shown = true;
        return StandInAds.splashView(context, listener::onAdShowStart, listener::onAdClicked,
                listener::onSkippedAd, listener::onAdShowEnd);
    }

    /** A stand-in ad can be shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        return StandInAds.priceOf(String.valueOf(posId));
    }

    public void setBidEcpm(int ecpm) {
        StandInAds.log("ks", posId + " bid ecpm " + ecpm);
    }
}
