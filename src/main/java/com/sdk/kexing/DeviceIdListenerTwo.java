/*
 * A second adapter of the same shape: each id delivered to handler goes unchanged to the wrapped
 * ResultCallback, and the return value is ignored.
 */
package com.sdk.kexing;

import cn.shuzilm.core.Listener;
import callback.ResultCallback;

public final class DeviceIdListenerTwo implements Listener {

    public final ResultCallback<String, Void> callback;

    public DeviceIdListenerTwo(ResultCallback<String, Void> callback) {
        this.callback = callback;
    }

    @Override
    public void handler(String did) {
        callback.apply(did);
    }
}
