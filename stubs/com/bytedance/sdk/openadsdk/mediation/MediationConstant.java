// Stand-in for the CSJ (Pangle) GroMore mediation's MediationConstant: ready states a custom
// adapter reports.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
