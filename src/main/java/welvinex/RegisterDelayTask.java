/*
 * Delayed retry that posts a new platformAd request for its DeviceRegistrar.
 */
package welvinex;

import app.server.ServerHttpClient;

public final class RegisterDelayTask implements Runnable {
    public final DeviceRegistrar owner;

    @Override
    public final void run() {
        DeviceRegistrar adManager = this.owner;
        ServerHttpClient.postAsync(null, adManager.config, new PlatformAdCallback(adManager));
    }

    public RegisterDelayTask(DeviceRegistrar deviceRegistrar) {
        this.owner = deviceRegistrar;
    }
}
