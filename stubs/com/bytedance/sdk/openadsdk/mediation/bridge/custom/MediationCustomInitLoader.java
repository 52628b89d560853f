// Stand-in for the CSJ (Pangle) GroMore mediation's MediationCustomInitLoader: base of a custom
// network adapter's init, which StandInMediation calls; the success the adapter reports is logged
// and lets the loads that wait for it go on.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.StandInMediation;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

import adstandin.StandInAds;

public abstract class MediationCustomInitLoader {
    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> extra);

    public abstract String getNetworkSdkVersion();

    public String getBiddingToken(Context context, Map<String, Object> extra) {
        return null;
    }

    public final void callInitSuccess() {
        StandInAds.log("gromore", getClass().getSimpleName() + " init success");
        StandInMediation.initSuccess(this);
    }
}
