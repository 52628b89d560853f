// Stand-in for the CSJ (Pangle) ad SDK's CSJSplashAd: its splash view reports show once attached,
// click on a tap, and close with type 1 on "Skip" or type 2 when its countdown ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import adstandin.StandInAds;

public final class CSJSplashAd {
    private final Context context;
    private final int price;
    private SplashAdListener listener;
    private View splashView;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, String codeId) {
        this.context = context;
        this.price = StandInAds.priceOf(codeId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in ad starts no app download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = StandInAds.splashView(context,
                    () -> { if (listener != null) listener.onSplashAdShow(this); },
                    () -> { if (listener != null) listener.onSplashAdClick(this); },
                    () -> { if (listener != null) listener.onSplashAdClose(this, 1); },
                    () -> { if (listener != null) listener.onSplashAdClose(this, 2); });
        }
        return splashView;
    }

    /** 3: a landing-page ad (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(price);
    }
}
