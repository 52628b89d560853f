// Stand-in for the CSJ (Pangle) ad SDK's TTFeedAd as GroMore mediation serves it: render posts
// render success, then getAdView gives the plain ad view, which reports show once attached, click
// on a tap, and sends its close label to the dislike callback (show, then selected).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import adstandin.StandInAds;

public final class TTFeedAd {
    private final Context context;
    private final AdSlot slot;
    private MediationExpressRenderListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void render() {
        StandInAds.post(() -> {
            view = StandInAds.adView(context, "×",
                    () -> { if (listener != null) listener.onAdShow(); },
                    () -> { if (listener != null) listener.onAdClick(); },
                    () -> {
                        if (dislike != null) {
                            dislike.onShow();
                            dislike.onSelected(0, "close", false);
                        }
                    });
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight, true);
            }
        });
    }

    public View getAdView() {
        return view;
    }

    /** 3: a landing-page ad (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(StandInAds.priceOf(slot.codeId));
    }
}
