// Stand-in for the Baidu ad SDK's SplashInteractionListener: load, cache, show, click and dismiss
// callbacks of a SplashAd.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener extends SplashAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
