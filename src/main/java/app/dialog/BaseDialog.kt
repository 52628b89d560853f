package app.dialog

/**
 * The base of the lottery result dialogs (lottery.dialog.BaseResultDialog) under the name it imports;
 * the same class is popups.NoticeDialog, as which SettingsClickListener 3 closes them.
 */
typealias BaseDialog = popups.NoticeDialog
