// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: shown over the given Activity it reports
// play start, click on a tap, then after StandInAds.VIDEO_MS play end and reward verify, and page
// dismiss when its close label is tapped (closed early: no reward).
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.StandInAds;

public class KsRewardVideoAd {
    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandInAds.playFullScreen(activity,
                () -> { if (listener != null) listener.onVideoPlayStart(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> {
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                        listener.onRewardVerify();
                    }
                },
                null,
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
