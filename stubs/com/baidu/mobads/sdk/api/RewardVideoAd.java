// Stand-in for the Baidu ad SDK's RewardVideoAd: load posts loaded and video downloaded (or
// onAdFailed for an empty slot id); show draws over the Activity it was made with, reporting
// show, click on a tap, then after StandInAds.VIDEO_MS play completion and reward verify; closed
// before that it reports skip; close when its close label is tapped. Without an Activity it
// reports onAdFailed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.StandInAds;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onRewardVerify(boolean verified);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
    }

    public void load() {
        StandInAds.watch(context);
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty ad place id");
                return;
            }
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Activity front = StandInAds.front(context);
        if (front == null) {
            StandInAds.post(() -> listener.onAdFailed("show needs an Activity"));
            return;
        }
        final boolean[] ended = {false};
        StandInAds.playFullScreen(front,
                listener::onAdShow,
                listener::onAdClick,
                () -> {
                    ended[0] = true;
                    listener.playCompletion();
                    listener.onRewardVerify(true);
                },
                () -> listener.onAdSkip(0.5f),
                () -> listener.onAdClose(ended[0] ? 1f : 0.5f));
    }

    public String getECPMLevel() {
        return String.valueOf(StandInAds.priceOf(adPlaceId));
    }

    public void biddingSuccess(String price) {
        StandInAds.log("baidu", adPlaceId + " win, price " + price);
    }

    public void biddingFail(String reason) {
        StandInAds.log("baidu", adPlaceId + " loss, reason " + reason);
    }
}
