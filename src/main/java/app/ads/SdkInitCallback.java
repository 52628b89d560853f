/*
 * Receives the result of TTAdSdk.start. The owner must be an AdCallbackAdapter, because both
 * methods cast it and throw ClassCastException otherwise.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Objects;

import adsdk.AdCallbackAdapter;
import adsdk.AdManager;
import logging.Logger;

public final class SdkInitCallback implements TTAdSdk.Callback {

    public final AdManager.Callback owner;

    public SdkInitCallback(AdManager.Callback owner) {
        this.owner = owner;
    }

    @Override
    public final void success() {
        // The cast comes first, so a foreign Callback fails before anything is logged or marked.
        AdCallbackAdapter adapter = (AdCallbackAdapter) owner;
        Objects.requireNonNull(adapter);
        Logger.debug("ad_log", "tt ad init suc");
        adapter.parent.initStates.put(1, true);
        adapter.parent.initStates.put(100, true);
        // parent.listener must be non-null or success throws, but the states are already set by
        // then.
        Objects.requireNonNull(adapter.parent.listener);
    }

    @Override
    public final void fail(int code, String msg) {
        Objects.requireNonNull((AdCallbackAdapter) owner);
        // Failure leaves initStates untouched, so codes 1 and 100 stay unmarked.
        Logger.debug("ad_log", "tt ad init false: " + code + ", " + msg);
    }
}
