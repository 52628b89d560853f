package exit

import android.content.Context
import com.talrobex.ad.cache.AdBridgeLoader
import dialog.BaseDialog

/**
 * Exit confirmation with an exit ad: BonusDialogClickListener 3 shows a ready ad, else runs [onExit].
 * Nothing in the app opens it (home exits through ExitConfirm).
 */
class ExitConfirmDialog(context: Context, val adLoader: AdBridgeLoader, val onExit: () -> Unit) : BaseDialog(context)
