package common

import android.content.Context
import dialog.BaseDialog

/** A dialog that CloseClickListener 13 closes: the step red-packet dialog (app.base.BaseDialog). */
open class MessageDialog(context: Context) : BaseDialog(context)
