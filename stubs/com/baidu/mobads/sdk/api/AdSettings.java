// Stand-in for the Baidu ad SDK's AdSettings: the SDK version string.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
