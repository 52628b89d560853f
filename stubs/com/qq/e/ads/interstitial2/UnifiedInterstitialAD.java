// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (interstitial and full-screen): a load posts
// receive, cached and render success (or onNoAD for an empty slot id); show over the given
// Activity reports opened and exposure, click on a tap, and closed when its close label is tapped.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adstandin.StandInAds;

public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private long expiresAt;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (StandInAds.isEmpty(posId)) {
                listener.onNoAD(new AdError(StandInAds.NO_SLOT_ID, "empty pos id"));
                return;
            }
            expiresAt = System.currentTimeMillis() + StandInAds.VALID_MS;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        play(activity);
    }

    public void showFullScreenAD(Activity activity) {
        play(activity);
    }

    private void play(Activity activity) {
        StandInAds.playFullScreen(activity,
                () -> {
                    if (listener != null) {
                        listener.onADOpened();
                        listener.onADExposure();
                    }
                },
                () -> { if (listener != null) listener.onADClicked(); },
                null, null,
                () -> { if (listener != null) listener.onADClosed(); });
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    public void destroy() {
        listener = null;
    }

    public int getECPM() {
        return StandInAds.priceOf(posId);
    }

    public void sendWinNotification(int price) {
        StandInAds.log("gdt", posId + " win, price " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        StandInAds.log("gdt", posId + " loss, reason " + reason);
    }
}
