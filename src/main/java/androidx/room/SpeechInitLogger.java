package androidx.room;

import com.iflytek.cloud.InitListener;

import logging.Logger;

/** The speech synthesizer's init listener: logs the init code (0 is success). */
public final class SpeechInitLogger implements InitListener {
    public static final SpeechInitLogger INSTANCE = new SpeechInitLogger();

    @Override
    public void onInit(int code) {
        Logger.log("SpeechSynthesizerManager", "init code " + code);
    }
}
