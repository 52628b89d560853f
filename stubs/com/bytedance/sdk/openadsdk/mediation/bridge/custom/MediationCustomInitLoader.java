// Stand-in for the CSJ (Pangle) GroMore mediation's MediationCustomInitLoader: base of a custom
// network adapter's init. The mediation engine that would call it is not rebuilt; the result the
// adapter reports is logged.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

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
    }
}
