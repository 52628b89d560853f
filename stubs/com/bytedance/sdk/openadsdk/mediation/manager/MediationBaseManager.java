// Stand-in for the CSJ (Pangle) GroMore mediation's MediationBaseManager: the price of a mediated
// ad; the stand-in fills an ad from "pangle" at the price computed from its slot, or from the
// custom network that fills its slot (StandInMediation) at that network's price.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationBaseManager {
    private final MediationAdEcpmInfo info;

    public MediationBaseManager(int ecpmCents) {
        this("pangle", ecpmCents);
    }

    public MediationBaseManager(String sdkName, int ecpmCents) {
        info = new MediationAdEcpmInfo(sdkName, String.valueOf(ecpmCents));
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return info;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return info;
    }
}
