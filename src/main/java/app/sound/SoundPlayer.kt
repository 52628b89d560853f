/*
 * Plays a raw resource through MediaPlayer, either once with a completion listener or with a
 * chosen looping flag. play is ignored while sound is playing. Otherwise it releases any old
 * player and builds a fresh one, so stop then play restarts from the beginning.
 */
package app.sound

import android.media.MediaPlayer
import android.net.Uri
import androidx.annotation.RawRes
import app.core.AppGlobals

class SoundPlayer {
    private val rawResId: Int
    private val looping: Boolean // 循环
    private val notifyOnComplete: Boolean
    private var player: MediaPlayer? = null

    constructor(@RawRes rawResId: Int) {
        this.rawResId = rawResId
        this.looping = false
        this.notifyOnComplete = true
    }

    constructor(rawResId: Int, looping: Boolean) {
        this.rawResId = rawResId
        this.looping = looping
        notifyOnComplete = false
    }

    fun play() {
        player?.let {
            // A stopped or finished player falls through and is rebuilt below.
            if (it.isPlaying) return
        }
        release()
        player = MediaPlayer().apply {
            // Setup errors are swallowed, so start below may also fail and is ignored.
            try {
                setDataSource(
                    AppGlobals.context,
                    Uri.parse("android.resource://" + AppGlobals.appInfo.packageName + "/" + rawResId)
                )
                prepare()
                isLooping = looping
                if (notifyOnComplete) {
                    setOnCompletionListener(CompletionListener(this@SoundPlayer))
                }
            } catch (ignored: Exception) {}
        }
        try { player!!.start() } catch (ignore: Exception) {}
    }

    fun stop() {
        try {
            // stop keeps the player object; only release drops it.
            player?.stop()
        } catch (ignore: java.lang.Exception) { }
    }

    fun release() {
        try { player?.stop() } catch (ignore: java.lang.Exception) { }
        try { player?.release() } catch (ignore: java.lang.Exception) { }
        // Clearing the reference makes the next play create a new player.
        player = null
    }
}
