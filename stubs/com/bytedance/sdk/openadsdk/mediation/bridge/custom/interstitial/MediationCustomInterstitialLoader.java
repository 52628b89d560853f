// Stand-in for the CSJ (Pangle) GroMore mediation's MediationCustomInterstitialLoader: base of a
// custom network adapter for interstitials. The mediation engine that would drive it is not
// rebuilt: it asks for no bidding (type 0) and the events the adapter reports are logged.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

import adstandin.StandInAds;

public abstract class MediationCustomInterstitialLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
    }

    public int getBiddingType() {
        return 0;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public final void callLoadSuccess() {
        report("load success");
    }

    public final void callLoadSuccess(double ecpm) {
        report("load success, ecpm " + ecpm);
    }

    public final void callLoadFail(int code, String msg) {
        report("load fail " + code + " " + msg);
    }

    public final void callInterstitialShow() {
        report("show");
    }

    public final void callInterstitialAdClick() {
        report("click");
    }

    public final void callInterstitialClosed() {
        report("close");
    }

    private void report(String event) {
        StandInAds.log("gromore", getClass().getSimpleName() + " " + event);
    }
}
