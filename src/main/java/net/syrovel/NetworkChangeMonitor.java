/*
 * Polls the charging state on a Handler until it matches lastNetworkType, then sends a broadcast;
 * each mismatch retries after 200 ms.
 */
package net.syrovel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import battery2.BatteryHelper;
import netconfig.NetworkConfig;

public final class NetworkChangeMonitor extends NetworkMonitorBase implements Handler.Callback {
    public Handler handler = null;
    public int lastNetworkType =  -1;
    public int retryCount = 0;

    public NetworkChangeMonitor(Context context, NetworkConfig config, NetworkMonitorBase.Callback callback) {
        super(context, config, callback);
        // new Handler(this) binds to the constructing thread's Looper, so the constructor must run
        // on a thread that has one.
        this.handler = new Handler(this);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (lastNetworkType != -1) {
                if (retryCount <= 10) {
                    boolean isCharging = BatteryHelper.isCharging(context);
                    if ((isCharging ? 1 : 0) == lastNetworkType) {
                        Intent intent = new Intent("com.qihoo360.mobilesafe.net.work.changed_customer");
                        context.sendBroadcast(intent);
                        retryCount = 0;
                    } else {
                        retryCount++;
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                }
            }
        }
        return false;
    }
}
