// Stand-in for the Baidu ad SDK's BDAdConfig: the app's settings; init starts the stand-in SDK,
// which needs nothing more, so loads do not wait for it.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class BDAdConfig {
    private final String appName;
    private final String appsid;

    private BDAdConfig(String appName, String appsid) {
        this.appName = appName;
        this.appsid = appsid;
    }

    public void init() {
    }

    public static final class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            adstandin.StandInAds.watch(context);
            return new BDAdConfig(appName, appsid);
        }
    }
}
