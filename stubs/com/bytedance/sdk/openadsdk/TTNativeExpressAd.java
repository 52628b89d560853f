// Stand-in for the CSJ (Pangle) ad SDK's TTNativeExpressAd: render posts render success with the
// plain ad view; the view reports show once attached, click on a tap, and its close label goes to
// the dislike callback (show, then selected).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import adstandin.StandInAds;

public final class TTNativeExpressAd {
    private final android.content.Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(android.content.Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /** The stand-in ad starts no app download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        StandInAds.post(() -> {
            view = StandInAds.adView(context, "×",
                    () -> { if (listener != null) listener.onAdShow(view, getInteractionType()); },
                    () -> { if (listener != null) listener.onAdClicked(view, getInteractionType()); },
                    () -> {
                        if (dislike != null) {
                            dislike.onShow();
                            dislike.onSelected(0, "close", false);
                        }
                    });
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public void destroy() {
        StandInAds.remove(view);
        listener = null;
        dislike = null;
    }

    /** 3: a landing-page ad (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
