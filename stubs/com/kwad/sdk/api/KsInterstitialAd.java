// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: shown over the given Activity it reports
// show and play start, click on a tap, play end after StandInAds.VIDEO_MS, skipped when closed
// before that, then closed and page dismiss when its close label is tapped.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.StandInAds;

public class KsInterstitialAd {
    private final long posId;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandInAds.playFullScreen(activity,
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onVideoPlayEnd(); },
                () -> { if (listener != null) listener.onSkippedAd(); },
                () -> {
                    if (listener != null) {
                        listener.onAdClosed();
                        listener.onPageDismiss();
                    }
                });
    }

    public int getECPM() {
        return StandInAds.priceOf(String.valueOf(posId));
    }

    public void setBidEcpm(int ecpm) {
        StandInAds.log("ks", posId + " bid ecpm " + ecpm);
    }
}
