package prompt

import android.content.Context
import dialog.BaseDialog

/** A confirmation; CloseClickListener 5 and BonusDialogClickListener 11 run [onConfirm] and close it. */
class ConfirmDialog(context: Context, @JvmField val onConfirm: () -> Unit) : BaseDialog(context)
