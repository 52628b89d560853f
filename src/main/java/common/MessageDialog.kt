package common

import android.content.Context
import dialog.BaseDialog

/** A plain message; CloseClickListener 13 closes it. Nothing in the app opens it. */
class MessageDialog(context: Context) : BaseDialog(context)
