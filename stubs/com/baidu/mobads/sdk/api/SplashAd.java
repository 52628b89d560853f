// Stand-in for the Baidu ad SDK's SplashAd: load posts loaded (and cache success to an
// interaction listener), or onAdFailed for an empty slot id; show draws the splash in the
// container, which reports present once attached, click on a tap, and dismissed on "Skip" or
// when its countdown ends.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import adstandin.StandInAds;

public class SplashAd {
    private final String adPlaceId;
    private SplashAdListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty ad place id");
                return;
            }
            listener.onADLoaded();
            if (listener instanceof SplashInteractionListener) {
                ((SplashInteractionListener) listener).onAdCacheSuccess();
            }
        });
    }

    public void show(ViewGroup container) {
        StandInAds.fill(container, StandInAds.splashView(container.getContext(),
                () -> { if (interaction() != null) interaction().onAdPresent(); },
                () -> { if (interaction() != null) interaction().onAdClick(); },
                () -> { if (interaction() != null) interaction().onAdDismissed(); },
                () -> { if (interaction() != null) interaction().onAdDismissed(); }));
    }

    private SplashInteractionListener interaction() {
        return listener instanceof SplashInteractionListener ? (SplashInteractionListener) listener : null;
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
