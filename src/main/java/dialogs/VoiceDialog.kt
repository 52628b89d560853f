package dialogs

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import app.prefs2.Prefs
import com.health.ttazl1hd2f.R
import dialog.BaseDialog

/**
 * The home sound switch: turns the app's voice (wheel sounds, guides, payout announcements) on or
 * off through the "is_open_voice" preference, which defaults to on.
 */
class VoiceDialog(activity: Activity) : BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_voice_control)
        val switcher = findViewById<ImageView>(R.id.vVoiceSwitcher)!!
        fun show(on: Boolean) {
            switcher.setImageResource(if (on) R.drawable.icon_sound_switch_on else R.drawable.icon_sound_switch_off)
        }
        show(Prefs.getBoolean("is_open_voice", true, null))
        switcher.setOnClickListener {
            val on = !Prefs.getBoolean("is_open_voice", true, null)
            Prefs.putBoolean("is_open_voice", on, null)
            show(on)
        }
        setCanceledOnTouchOutside(true)
    }
}
