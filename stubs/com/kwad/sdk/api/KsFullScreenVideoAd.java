// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: shown over the given Activity it reports
// play start, click on a tap, play end after StandInAds.VIDEO_MS, skipped when closed before that,
// and page dismiss when its close label is tapped.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.StandInAds;

public class KsFullScreenVideoAd {
    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandInAds.playFullScreen(activity,
                () -> { if (listener != null) listener.onVideoPlayStart(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onVideoPlayEnd(); },
                () -> { if (listener != null) listener.onSkippedVideo(); },
                () -> { if (listener != null) listener.onPageDismiss(); });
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
