// Stand-in for the CSJ (Pangle) ad SDK's TTAdSdk: init keeps the config, start posts the init
// callback's success on the main Looper, and from then on isInitSuccess is true.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.StandInAds;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static volatile boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Fails through the callback when init was not called first. */
    public static void start(final Callback callback) {
        StandInAds.post(() -> {
            if (config == null) {
                callback.fail(4000, "init first");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
