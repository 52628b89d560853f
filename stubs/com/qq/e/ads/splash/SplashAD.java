// Stand-in for the GDT ad SDK's SplashAD: fetchAdOnly posts loaded with an expiry on the
// SystemClock.elapsedRealtime scale (or onNoAD for an empty slot id); showAd draws the splash in
// the container, which reports present and exposure once attached, a tick, click on a tap, and
// dismissed on "Skip" or when its countdown ends.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.StandInAds;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(posId)) {
                listener.onNoAD(new AdError(StandInAds.NO_SLOT_ID, "empty pos id"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + StandInAds.VALID_MS);
        });
    }

    public void showAd(ViewGroup container) {
        StandInAds.fill(container, StandInAds.splashView(container.getContext(),
                () -> {
                    listener.onADPresent();
                    listener.onADExposure();
                    listener.onADTick(StandInAds.SPLASH_MS);
                },
                listener::onADClicked,
                listener::onADDismissed,
                listener::onADDismissed));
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
