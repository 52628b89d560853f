package app.sound

import android.media.MediaPlayer

/**
 * Frees a single-shot [SoundPlayer]'s MediaPlayer once its sound has played out.
 */
class CompletionListener(private val soundPlayer: SoundPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        soundPlayer.release()
    }
}
