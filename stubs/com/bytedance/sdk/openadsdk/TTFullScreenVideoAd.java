// Stand-in for the CSJ (Pangle) ad SDK's TTFullScreenVideoAd: shown over the given Activity, it
// reports show, click on a tap, video complete after StandInAds.VIDEO_MS, skipped when closed
// before that, and close when its close label is tapped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

import adstandin.StandInAds;

public final class TTFullScreenVideoAd {
    private final int price;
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

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in ad starts no app download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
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
        return new MediationBaseManager(price);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
