// Stand-in for the Kuaishou ad SDK's KsFeedAd: getFeedView gives the plain ad view, which reports
// show once attached, click on a tap, and dislike on its close label.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.StandInAds;

public class KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return StandInAds.adView(context, "×",
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onDislikeClicked(); });
    }

    public int getECPM() {
        return StandInAds.priceOf(String.valueOf(posId));
    }

    public void setBidEcpm(int ecpm) {
        StandInAds.log("ks", posId + " bid ecpm " + ecpm);
    }
}
