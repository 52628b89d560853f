package speech

import android.content.Context
import android.media.AudioManager
import app.core.AppGlobals

/**
 * The music stream's volume as it was before an announcement, kept to put it back afterwards.
 */
class VolumeHolder {
    var volume = -1
    val audioManager: AudioManager = AppGlobals.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
