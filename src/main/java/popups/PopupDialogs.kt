package popups

import analytics.StatManager
import android.content.Context
import dialog.BaseDialog

// Pop-ups whose close button reports the close before dismissing (CloseClickListener 3,
// SettingsClickListener 3 and 4). NoticeDialog is the base of the lottery result dialogs
// (app.dialog.BaseDialog), whose collect button SettingsClickListener 3 is; nothing opens the others.

open class ReportingDialog(context: Context, private val statKey: String) : BaseDialog(context) {
    fun reportClose() {
        StatManager.getInstance().onEvent(statKey, "close")
    }
}

class PromptDialog(context: Context) : ReportingDialog(context, "prompt_dialog")

open class NoticeDialog(context: Context) : ReportingDialog(context, "notice_dialog")

class InfoDialog(context: Context) : ReportingDialog(context, "info_dialog")
