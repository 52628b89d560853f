/*
 * Starts device registration for the shield feature. onCreate hands work to UiThreads.execute.
 * That work either waits for a register-done local broadcast or posts the platformAd request at
 * once. In the second case it also schedules a retry after ten minutes. PlatformAdCallback writes
 * the reply into source and passes it to WelviNexManager.
 */
package welvinex;

import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.concurrent.UiThreads;
import app.core.AppGlobals;
import app.sdk.SdkHelper;
import app.server.BaseServerRequest;
import app.server.ServerHttpClient;
import callback.ResultCallback;
import timeout.PeriodicTask;
import logging.Logger;

public final class DeviceRegistrar implements Lifecycle2 {
    @NonNull
    public final BaseServerRequest config;
    @Nullable
    public final ResultCallback<Void, String> userIdProvider;
    /**
     * Non-null once registration is scheduled. RegisterDoneReceiver checks it so a second
     * broadcast does not start another.
     */
    public PeriodicTask registration;
    public RegisterDoneReceiver registerReceiver;
    /**
     * Set by PlatformAdCallback to the merged source from the last platformAd reply.
     */
    public WelviNexSource source;

    public DeviceRegistrar() {
        config = SdkHelper.platformAdRequest;
        userIdProvider = androidx.room.UserIdProvider.INSTANCE;
    }

    @Override
    public final void onCreate() {
        UiThreads.execute(new Runnable() {
            @Override
            public final void run() {
                DeviceRegistrar adManager = DeviceRegistrar.this;
                boolean isEmpty = TextUtils.isEmpty(null);
                if (isEmpty) {
                    Logger.debug("WelviNexManager", "deviceRegister no register wait");
                    // The receiver is kept in a field and listens through LocalBroadcastManager,
                    // so only in-process broadcasts of this action reach it.
                    adManager.registerReceiver = new RegisterDoneReceiver(adManager);
                    LocalBroadcastManager.getInstance(AppGlobals.context).registerReceiver(adManager.registerReceiver, new IntentFilter("action.framework.info.channel.register.done"));
                    return;
                }
                // 600000 ms is ten minutes. The delayed task reposts the same platformAd request,
                // and the immediate post below does the first one.
                adManager.registration = new PeriodicTask(new RegisterDelayTask(adManager));
                UiThreads.postDelayed(adManager.registration.wrapper, 600000L);
                ServerHttpClient.postAsync(null, adManager.config, new PlatformAdCallback(adManager));
                Logger.debug("WelviNexManager", "deviceRegister start delay 10 min check");
            }
        });
    }
}
