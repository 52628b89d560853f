/*
 * On any broadcast it receives, it posts an InstallRunnable through UiThreads without looking at
 * the intent, so the next queued install gets started.
 */
package com.talrobex.function.repeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.concurrent.UiThreads;

public class InstallReceiver extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        UiThreads.execute(new InstallRunnable());
    }
}
