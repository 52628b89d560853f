/*
 * Cancels the download dialog on click, but only when its cancelable flag is set; the cancel then
 * runs any registered cancel listener, such as DownloadCancelListener.
 */
package app.upgrade;

import android.view.View;

import com.talrobex.function.upgrade.view.DownloadDialog;

public final class DownloadCancelClickListener implements View.OnClickListener {
    public final DownloadDialog dialog;

    public DownloadCancelClickListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DownloadDialog dialog = this.dialog;
        if (dialog.cancelable) {
            dialog.cancel();
        }
    }
}
