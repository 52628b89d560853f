package popups

import analytics.StatManager
import android.content.Context
import dialog.BaseDialog

// Pop-ups whose close button reports the close before dismissing (CloseClickListener 3,
// SettingsClickListener 3 and 4). Nothing in the app opens them.

open class ReportingDialog(context: Context, private val statKey: String) : BaseDialog(context) {
    fun reportClose() {
        StatManager.getInstance().onEvent(statKey, "close")
    }
}

class PromptDialog(context: Context) : ReportingDialog(context, "prompt_dialog")

class NoticeDialog(context: Context) : ReportingDialog(context, "notice_dialog")

class InfoDialog(context: Context) : ReportingDialog(context, "info_dialog")
