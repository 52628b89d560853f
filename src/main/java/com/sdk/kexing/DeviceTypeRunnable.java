/*
 * Runs getDeviceInfo only to fill the shared DeviceInfo; the result is discarded.
 */
package com.sdk.kexing;

public final class DeviceTypeRunnable implements Runnable {
    @Override
    public final void run() {
        DeviceTypeManager.getDeviceInfo();
    }
}
