/*
 * RxJava error consumer for a download. It logs the stack trace, dismisses the dialog, and shows a
 * failure toast only when a callback is set and the download has not succeeded.
 */
package com.talrobex.function.upgrade.view;

import com.talrobex.function.R;

import io.reactivex.functions.Consumer;

import app.toast.ToastUtils;

public final class DownloadErrorHandler implements Consumer<Throwable> {
    public final DownloadDialog dialog;

    public void accept(Throwable it) {
        it.printStackTrace();
        dialog.dismiss();
        if (dialog.callback != null && !dialog.downloadSucceeded) {
            ToastUtils.showResId(R.string.download_failed);
        }
    }

    public DownloadErrorHandler(DownloadDialog dialog) {
        this.dialog = dialog;
    }
}
