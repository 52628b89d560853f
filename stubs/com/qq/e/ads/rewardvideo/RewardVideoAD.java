// Stand-in for the GDT ad SDK's RewardVideoAD: loadAD posts load and cached (or onError for an
// empty slot id); showAD over the given Activity reports show and expose, click on a tap, then
// after StandInAds.VIDEO_MS video complete and reward; close when its close label is tapped.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import adstandin.StandInAds;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private long expiresAt;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(posId)) {
                listener.onError(new AdError(StandInAds.NO_SLOT_ID, "empty pos id"));
                return;
            }
            expiresAt = System.currentTimeMillis() + StandInAds.VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        shown = true;
        StandInAds.playFullScreen(activity,
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                listener::onADClick,
                () -> {
                    listener.onVideoComplete();
                    listener.onReward(new HashMap<>());
                },
                null,
                listener::onADClose);
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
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
