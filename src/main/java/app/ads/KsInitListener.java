/*
 * Logs the Kuaishou SDK start result under the ad_log tag, including the failure code and message.
 */
package app.ads;

import com.kwad.sdk.api.KsInitCallback;

import logging.Logger;

public final class KsInitListener implements KsInitCallback {

    @Override
    public final void onSuccess() {
        Logger.debug("ad_log", "ks ad init suc");
    }

    @Override
    public final void onFail(int code, String msg) {
        Logger.debug("ad_log", "ks ad init fail: " + code + ", " + msg);
    }
}
