/*
 * Stops a running download when the download dialog is cancelled, and leaves the dialog ready for
 * a new download.
 */
package app.upgrade;

import android.content.DialogInterface;

import com.talrobex.function.upgrade.view.DownloadDialog;

import io.reactivex.disposables.Disposable;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public final DownloadDialog dialog;

    public DownloadCancelListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 取消下载释放界面
        this.dialog.progress = 0;
        this.dialog.progressBar.cancelLongPress();
        // Marking the run as succeeded stops DownloadStatusConsumer from showing error toasts or
        // installing after the cancel.
        this.dialog.downloadSucceeded = true;

        final DownloadDialog downloadDialog = this.dialog;
        synchronized (downloadDialog) {
            downloadDialog.active = true;
        }
        Disposable subscription = this.dialog.subscription;
        if (subscription != null && !subscription.isDisposed()) {
            // Clearing the field lets UpdateConfirmClickListener subscribe again, because it only
            // subscribes when no subscription exists.
            this.dialog.subscription.dispose();
            this.dialog.subscription = null;
        }
    }
}
