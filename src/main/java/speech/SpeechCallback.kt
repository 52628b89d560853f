package speech

import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import logging.Logger

/**
 * Listens to one announcement; when it ends, the music stream's volume is put back as [holder]
 * kept it.
 */
class SpeechCallback(private val holder: VolumeHolder) : SynthesizerListener {
    override fun onSpeakBegin() {
        Logger.log("SpeechSynthesizerManager", "开始播放")
    }

    override fun onCompleted(error: SpeechError?) {
        if (error != null) {
            Logger.log("SpeechSynthesizerManager", "播放失败 $error")
        }
        if (holder.volume >= 0) {
            try {
                // 3 即 STREAM_MUSIC
                holder.audioManager.setStreamVolume(3, holder.volume, 0)
            } catch (e: Exception) {
            }
        }
    }
}
