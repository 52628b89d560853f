// Stand-in for the closed Shumeng device-fingerprint SDK (cn.shuzilm.core.Main). There is no
// fingerprint service: init keeps the key and every query answers at once with no device id.
package cn.shuzilm.core;

import android.content.Context;
import android.util.Log;

public final class Main {
    private static String apiKey;

    private Main() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
        Log.d("ShumengStandIn", "init " + key);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        Log.d("ShumengStandIn", "getQueryID channel=" + channel + " key=" + apiKey);
        listener.handler(null);
    }
}
