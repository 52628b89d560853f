package speech

import ad.AdLog
import com.iflytek.cloud.SpeechSynthesizer

/**
 * The app's one iFlytek synthesizer: home creates it at start, the payout announcer speaks with
 * it. [initialized] and [synthesizer] are the fields the announcer reads on AdLog.
 */
object SpeechSynthesizerManager {
    var initialized: Boolean
        get() = AdLog.speechInitialized
        set(value) {
            AdLog.speechInitialized = value
        }

    var synthesizer: SpeechSynthesizer?
        get() = AdLog.speechSynthesizer
        set(value) {
            AdLog.speechSynthesizer = value
        }

    /** When set, home initialises the speech utility but creates no synthesizer. */
    var synthesizerDisabled = false
}
