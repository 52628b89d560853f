// Stand-in for the CSJ (Pangle) GroMore mediation's MediationCustomServiceConfig: the network's own
// slot id handed to a custom adapter's load.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String slotId;

    public MediationCustomServiceConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }
}
