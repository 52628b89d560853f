// Stand-in for the Kuaishou ad SDK's internal AdLogger: debug lines go to android.util.Log.
package com.kwad.sdk.core.log;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
