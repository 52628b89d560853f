// Stand-in for the Kuaishou ad SDK's KsAdSDK: init makes the load manager available and posts the
// config's init callback success on the main Looper; before init getLoadManager is null.
package com.kwad.sdk.api;

import android.content.Context;

import adstandin.StandInAds;

public final class KsAdSDK {
    private static volatile KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager(context);
        if (config.initCallback != null) {
            StandInAds.post(config.initCallback::onSuccess);
        }
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
