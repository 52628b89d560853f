package choice

import android.content.Context
import dialog.BaseDialog

/** A yes/no choice; SettingsClickListener's default kind answers true and closes it. */
class ChoiceDialog(context: Context, @JvmField val onResult: (Boolean) -> Unit) : BaseDialog(context)
