// Stand-in for the closed iFlytek speech SDK's synthesizer (com.iflytek.cloud.SpeechSynthesizer). No engine:
// parameters are kept, and startSpeaking reports begin and then completion on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        // The key "params" with a null value clears all parameters.
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        Log.d("SpeechSynthesizer", "speak: " + text);
        if (listener != null) {
            handler.post(() -> {
                listener.onSpeakBegin();
                listener.onCompleted(null);
            });
        }
        return 0;
    }
}
