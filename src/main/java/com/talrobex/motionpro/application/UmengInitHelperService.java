package com.talrobex.motionpro.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.concurrent.UiThreads;
import app.init.AppInitializer;
import push.PushConfigLoader;

/**
 * Started by the splash on channels with push: runs the push start (SDK, click actions) off the
 * main thread, then stops. A second start does nothing more than the first (UmengPushInitTask
 * runs once per process).
 */
public class UmengInitHelperService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UiThreads.execute(() -> {
            AppInitializer initializer = new AppInitializer();
            initializer.umengConfig = PushConfigLoader.load(getApplicationContext());
            initializer.initUmeng();
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
