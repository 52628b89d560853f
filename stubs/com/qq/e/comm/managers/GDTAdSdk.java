// Stand-in for the GDT ad SDK's GDTAdSdk: init keeps the app id; loads do not wait for it.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static final GDTAdSdk INSTANCE = new GDTAdSdk();
    private String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        INSTANCE.appId = appId;
    }

    public static GDTAdSdk getGDTAdManger() {
        return INSTANCE;
    }
}
