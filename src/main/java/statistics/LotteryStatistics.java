package statistics;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import app.core.AppGlobals;

/** The Shumeng device-fingerprint SDK: its start and the device id query (the answer may be empty). */
public final class LotteryStatistics {
    private LotteryStatistics() {
    }

    public static void init(String appId) {
        Main.init(AppGlobals.appContext, appId);
    }

    public static void queryDeviceId(Listener listener) {
        Main.getQueryID(AppGlobals.appContext, AppGlobals.appInfo.channel, "", 1, listener);
    }
}
