package app.base

/**
 * The base of the step red-packet dialog (steps.StepsDialog) under the name it imports; the same
 * class is common.MessageDialog, as which CloseClickListener 13 closes that dialog.
 */
typealias BaseDialog = common.MessageDialog
