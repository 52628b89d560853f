// Stand-in for the Baidu ad SDK's FullScreenVideoAd: load posts loaded and video downloaded (or
// onAdFailed for an empty slot id); show draws over the Activity it was made with, reporting
// show, click on a tap, play completion after StandInAds.VIDEO_MS, skip when closed before that,
// and close when its close label is tapped. Without an Activity it reports onAdFailed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.StandInAds;

public class FullScreenVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onAdLoaded();
    }

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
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
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Activity front = StandInAds.front(context);
        if (front == null) {
            StandInAds.post(() -> listener.onAdFailed("show needs an Activity"));
            return;
        }
        ready = false;
        final boolean[] ended = {false};
        StandInAds.playFullScreen(front,
                listener::onAdShow,
                listener::onAdClick,
                () -> {
                    ended[0] = true;
                    listener.playCompletion();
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
