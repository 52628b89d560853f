// Stand-in for the closed iFlytek speech SDK's entry point (com.iflytek.cloud.SpeechUtility).
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public final class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
            Log.i("SpeechUtility", "created");
        }
        return utility;
    }
}
