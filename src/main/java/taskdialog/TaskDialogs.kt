package taskdialog

import android.content.Context
import dialog.BaseDialog

// The task pop-ups that the shared click listeners (CloseClickListener, SettingsClickListener)
// close. Nothing in the app opens them; they hold only what those listeners call.

/** A task tip; CloseClickListener 6 closes it. */
class TaskTipDialog(context: Context) : BaseDialog(context)

/** A finished-task notice; CloseClickListener 9 closes it. */
class TaskDoneDialog(context: Context) : BaseDialog(context)

/** A plain task pop-up; CloseClickListener 11 closes it. */
class SimpleTaskDialog(context: Context) : BaseDialog(context)

/** The task rules; SettingsClickListener 6 closes it. */
class TaskRuleDialog(context: Context) : BaseDialog(context)
