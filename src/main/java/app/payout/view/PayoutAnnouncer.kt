/*
 * Turns payout records into notification items shown one per second through TopViewGuide, and
 * speaks their summed cash when the voice preference is on. speechVoice creates the shared
 * synthesizer on AdLog if needed, saves the music volume in a VolumeHolder for SpeechCallback,
 * then starts speaking.
 */
package app.payout.view

import ad.AdLog
import android.content.Context
import com.iflytek.cloud.SpeechSynthesizer
import com.talrobex.motionpro.business.qianbao.bean.PayoutBean
import app.core.AppGlobals
import app.concurrent.UiThreads
import guide.TopViewGuide
import logging.Logger
import app.prefs2.Prefs
import speech.SpeechCallback
import speech.VolumeHolder

/**
 * 依次弹出出款通知，并在开启声音时语音播报到账总额
 */
object PayoutAnnouncer {

    @JvmStatic
    fun announcePayouts(list: List<PayoutBean>) {
        speakPayouts(list, TopViewGuide.GuideTarget.WindowGuideTarget.DEFAULT)
    }

    fun speakPayouts(list: List<PayoutBean>, onAttachTo: TopViewGuide.GuideTarget) {
        val mutableList = list.map {
            // "weixin" gives a WeChat item, while "alipay" and any other value give the Alipay
            // item.
            when (it.pay) {
                "alipay" -> ZfbPayoutItem(it.cash)
                "weixin" -> WxPayoutItem(it.cash)
                else -> ZfbPayoutItem(it.cash)
            }
        }
        // 每条通知间隔一秒弹出
        mutableList.forEachIndexed { index, openItem ->
            UiThreads.postDelayed(Runnable {
                // Each view is created only when its post runs: index 0 at 0 ms, index 2 at 2000
                // ms.
                TopViewGuide.show(openItem.createView(), onAttachTo)
            }, index * 1000L)
        }
        // Voice is treated as on when the preference has never been set.
        val enableVoice = Prefs.getBoolean("is_open_voice", true, null)
        Logger.log("VoiceSwitch", "声音到底开了没有 $enableVoice")
        if (enableVoice && list.isNotEmpty()) {
            var sum = 0.0
            list.forEach {
                sum += it.cash
            }
            val total = sum.toFloat()
            // The total covers every record, but the wording follows only the last record's pay
            // type: 1.5 then 2.0, with the last one "weixin", gives 微信到账3.5元.
            val content = when (list.last().pay) {
                "alipay" -> {
                    "支付宝到账${total}元"
                }
                "weixin" -> {
                    "微信到账${total}元"
                }
                else -> {
                    "恭喜到账${total}元"
                }
            }
            speechVoice(AppGlobals.context, content)
        }
    }

    private fun speechVoice(context: Context, text: String) {
        if (!AdLog.speechInitialized) {
            Logger.log("SpeechSynthesizerManager", "初始化了么")
            if (!AdLog.speechInitialized) {
                AdLog.speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, androidx.room.SpeechInitLogger.INSTANCE)
            }
        }
        // The holder keeps the music stream volume from before speaking and is handed to
        // SpeechCallback. A failed read is ignored and leaves the holder's default value.
        val holder = VolumeHolder()
        try {
            // 3 即 STREAM_MUSIC
            holder.volume = holder.audioManager.getStreamVolume(3)
        } catch (e: Exception) {
        }
        val synthesizer = AdLog.speechSynthesizer
        if (synthesizer != null) {
            // Clears any earlier parameters, then sets the cloud engine, voice, speed, pitch,
            // volume and stream 3 to match the stream whose volume was read above.
            synthesizer.setParameter("params", null)
            synthesizer.setParameter("engine_type", "cloud")
            synthesizer.setParameter("voice_name", "xiaoyan")
            synthesizer.setParameter("speed", "30")
            synthesizer.setParameter("pitch", "50")
            synthesizer.setParameter("volume", "100")
            synthesizer.setParameter("stream_type", "3")
            synthesizer.setParameter("request_audio_focus", "true")
            val startSpeaking = synthesizer.startSpeaking(text, SpeechCallback(holder))
            if (startSpeaking != 0) {
                Logger.log("SpeechSynthesizerManager", "语音合成失败,错误码: $startSpeaking")
            }
        }
    }
}
