package androidx.room;

import com.iflytek.cloud.InitListener;

import logging.Logger;

/** The speech synthesizer's init listener: logs the init code (0 is success). */
public final class f_2 implements InitListener {
    public static final f_2 f = new f_2();

    @Override
    public void onInit(int code) {
        Logger.log("SpeechSynthesizerManager", "init code " + code);
    }
}
