// Stand-in for the Baidu ad SDK's SplashAdListener: the load result of a SplashAd.
package com.baidu.mobads.sdk.api;

public interface SplashAdListener {
    void onADLoaded();

    void onAdFailed(String msg);
}
