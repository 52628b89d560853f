/*
 * Implements the download dialog's dismiss callback and declares no members of its own.
 */
package app.update;

import com.talrobex.function.upgrade.view.DownloadDialog;

public final class DownloadDialogListener
  implements DownloadDialog.DismissCallback
{
}
