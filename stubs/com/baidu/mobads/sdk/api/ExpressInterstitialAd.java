// Stand-in for the Baidu ad SDK's ExpressInterstitialAd: load posts loaded and cache success (or
// onNoAd for an empty slot id); show over the given Activity reports exposed, click on a tap, and
// close when its close label is tapped.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.StandInAds;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
    }

    public void load() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (StandInAds.isEmpty(adPlaceId)) {
                listener.onNoAd(StandInAds.NO_SLOT_ID, "empty ad place id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StandInAds.playFullScreen(activity,
                () -> { if (listener != null) listener.onADExposed(); },
                () -> { if (listener != null) listener.onAdClick(); },
                null, null,
                () -> { if (listener != null) listener.onAdClose(); });
    }

    public void destroy() {
        listener = null;
        ready = false;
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
