// Stand-in for the closed iFlytek speech SDK's synthesis callback (com.iflytek.cloud.SynthesizerListener).
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onSpeakBegin();

    /** error is null when speaking ended normally. */
    void onCompleted(SpeechError error);
}
