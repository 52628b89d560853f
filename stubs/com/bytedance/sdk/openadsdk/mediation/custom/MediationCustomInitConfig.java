// Stand-in for the CSJ (Pangle) GroMore mediation's MediationCustomInitConfig: handed to a custom
// adapter's initializeADN; the code reads nothing from it.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
}
