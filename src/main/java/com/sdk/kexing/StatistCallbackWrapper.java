/*
 * Wraps an IStatistCallback as a StatistCallback; DeviceTypeManager casts it back to call
 * statistics.
 */
package com.sdk.kexing;

import com.talrobex.welvinex.IStatistCallback;

public final class StatistCallbackWrapper implements DeviceTypeManager.StatistCallback {
    public final IStatistCallback callback;

    public StatistCallbackWrapper(IStatistCallback callback) {
        this.callback = callback;
    }
}
