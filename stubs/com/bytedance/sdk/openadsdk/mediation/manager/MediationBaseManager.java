// Stand-in for the CSJ (Pangle) GroMore mediation's MediationBaseManager: the price of a mediated
// ad; the stand-in fills every ad from "pangle" at the price computed from its slot.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationBaseManager {
    private final MediationAdEcpmInfo info;

    public MediationBaseManager(int ecpmCents) {
        info = new MediationAdEcpmInfo("pangle", String.valueOf(ecpmCents));
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return info;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return info;
    }
}
