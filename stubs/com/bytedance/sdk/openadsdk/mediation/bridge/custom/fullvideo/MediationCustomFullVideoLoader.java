// Stand-in for the CSJ (Pangle) GroMore mediation's MediationCustomFullVideoLoader: base of a
// custom network adapter for full-screen video, driven by StandInMediation (its slot's bidding
// type; the events the adapter reports are logged and reach the ad that it fills).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.StandInMediation;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

import adstandin.StandInAds;

public abstract class MediationCustomFullVideoLoader {
    private StandInMediation.Host host;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
    }

    /** The bidding type of the slot the stand-in mediation loads this adapter for (0 without one). */
    public int getBiddingType() {
        return host == null ? 0 : host.slot.biddingType;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Stand-in only: the stand-in mediation that drives this adapter hears its reports. */
    public final void attach(StandInMediation.Host host) {
        this.host = host;
    }

    public final void callLoadSuccess() {
        report("load success");
        if (host != null) host.loaded(-1);
    }

    public final void callLoadSuccess(double ecpm) {
        report("load success, ecpm " + ecpm);
        if (host != null) host.loaded(ecpm);
    }

    public final void callLoadFail(int code, String msg) {
        report("load fail " + code + " " + msg);
        if (host != null) host.failed(code, msg);
    }

    public final void callFullVideoAdShow() {
        report("show");
        if (host != null) host.onShow();
    }

    public final void callFullVideoAdClick() {
        report("click");
        if (host != null) host.onClick();
    }

    public final void callFullVideoComplete() {
        report("complete");
        if (host != null) host.onComplete();
    }

    public final void callFullVideoSkippedVideo() {
        report("skip");
        if (host != null) host.onSkip();
    }

    public final void callFullVideoAdClosed() {
        report("close");
        if (host != null) host.onClose();
    }

    private void report(String event) {
        StandInAds.log("gromore", getClass().getSimpleName() + " " + event);
    }
}
