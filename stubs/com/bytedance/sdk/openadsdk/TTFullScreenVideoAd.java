// Stand-in for the CSJ (Pangle) ad SDK's TTFullScreenVideoAd: shown over the given Activity, it
// reports show, click on a tap, video complete after StandInAds.VIDEO_MS, skipped when closed
// before that, and close when its close label is tapped. A code id that a custom network fills
// (StandInMediation) is loaded and shown by that network's adapter, whose reports reach the
// listeners; its price is the adapter's bid, else the one computed from the code id.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.StandInMediation;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

import adstandin.StandInAds;

public final class TTFullScreenVideoAd {
    private int price;
    private String network = "pangle";
    private StandInMediation.Host filler;
    private final long expiresAt = System.currentTimeMillis() + StandInAds.VALID_MS;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String codeId) {
        this.price = StandInAds.priceOf(codeId);
    }

    /** Loads this ad through the custom network that fills its code id; loadListener hears the result. */
    void loadFrom(Context context, AdSlot slot, StandInMediation.Slot custom, TTAdNative.FullScreenVideoAdListener loadListener) {
        network = custom.network.name;
        filler = new StandInMediation.Host(custom) {
            @Override
            protected void onLoad(double ecpm) {
                if (ecpm >= 0) {
                    price = (int) ecpm;
                }
                loadListener.onFullScreenVideoAdLoad(TTFullScreenVideoAd.this);
                loadListener.onFullScreenVideoCached();
                loadListener.onFullScreenVideoCached(TTFullScreenVideoAd.this);
            }

            @Override
            protected void onLoadFail(int code, String msg) {
                loadListener.onError(code, msg);
            }

            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onSkip() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        };
        StandInMediation.load(context, slot, filler);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in ad starts no app download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (filler != null) {
            StandInMediation.show(filler, activity);
            return;
        }
        StandInAds.playFullScreen(activity,
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> { if (listener != null) listener.onVideoComplete(); },
                () -> { if (listener != null) listener.onSkippedVideo(); },
                () -> { if (listener != null) listener.onAdClose(); });
    }

    /** 3: a landing-page ad (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public long getExpirationTimestamp() {
        return expiresAt;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(network, price);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
