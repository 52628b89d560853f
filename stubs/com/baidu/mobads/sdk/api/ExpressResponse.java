// Stand-in for the Baidu ad SDK's ExpressResponse: render posts render success with the plain ad
// view, which reports exposed once attached, click on a tap, and sends its close label to the
// dislike listener (window shown, item clicked, window closed).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.StandInAds;

public class ExpressResponse {
    private final Context context;
    private final String adPlaceId;
    private final long expiresAt = System.currentTimeMillis() + StandInAds.VALID_MS;
    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislike;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislike = listener;
    }

    public void render() {
        StandInAds.post(() -> {
            View view = StandInAds.adView(context, "×",
                    () -> { if (listener != null) listener.onAdExposed(); },
                    () -> { if (listener != null) listener.onAdClick(); },
                    () -> {
                        if (dislike != null) {
                            dislike.onDislikeWindowShow();
                            dislike.onDislikeItemClick("close");
                            dislike.onDislikeWindowClose();
                        }
                    });
            if (listener != null) {
                listener.onAdRenderSuccess(view, -1f, -2f);
            }
        });
    }

    public boolean isAdAvailable() {
        return System.currentTimeMillis() < expiresAt;
    }

    /** 1: opens a landing page (2 would be an app download). */
    public int getAdActionType() {
        return 1;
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
