package taskreward

import android.content.Context
import dialog.BaseDialog

/**
 * The dividend-event tip; BonusDialogClickListener 6 reports the click and closes it. Nothing in
 * the app opens it.
 */
class BonusEventTipsDialog(context: Context) : BaseDialog(context)
