/*
 * Listens for the register-done broadcast and starts registration once. It creates the
 * PeriodicTask, waits one minute, then schedules the task's periodic retry and posts the first
 * platformAd request.
 */
package welvinex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.concurrent.UiThreads;
import app.server.ServerHttpClient;
import timeout.PeriodicTask;
import logging.Logger;

public final class RegisterDoneReceiver extends BroadcastReceiver {
    public final DeviceRegistrar owner;

    @Override
    public final void onReceive(Context context, Intent intent) {
        DeviceRegistrar adManager = this.owner;
        // Registration already scheduled, so later broadcasts are ignored.
        if (adManager.registration != null) {
            return;
        }
        adManager.registration = new PeriodicTask(new RegisterDelayTask(adManager));
        // 60000 ms is one minute. The retry is scheduled inside this runnable, so it uses
        // periodicTask.timeoutMillis counted from then.
        UiThreads.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PeriodicTask periodicTask = RegisterDoneReceiver.this.owner.registration;
                UiThreads.postDelayed(periodicTask.wrapper, periodicTask.timeoutMillis);
                DeviceRegistrar adManager2 = RegisterDoneReceiver.this.owner;
                ServerHttpClient.postAsync(null, adManager2.config, new PlatformAdCallback(adManager2));
                Logger.debug("WelviNexManager", "deviceRegister start delay 10 min check");
            }
        }, 60000L);
        Logger.debug("WelviNexManager", "deviceRegister no register wait success");
    }

    public RegisterDoneReceiver(DeviceRegistrar deviceRegistrar) {
        this.owner = deviceRegistrar;
    }
}
