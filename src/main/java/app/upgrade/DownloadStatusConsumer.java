/*
 * Applies download status codes from DownloadOnSubscribe on the main thread: -2 and -1 close the
 * dialog with an error toast, 0 moves the progress bar, and 1 closes the dialog and tries to
 * install the APK. Toasts and the install are skipped once downloadSucceeded is set, which
 * DownloadCancelListener does on cancel.
 */
package app.upgrade;

import android.text.TextUtils;

import app.toast.ToastUtils;
import app.update.UpdateConfig;

import com.talrobex.function.R;
import com.talrobex.function.upgrade.view.DownloadDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Objects;

import app.core.AppGlobals;
import app.util.ApkInstaller;
import logging.Logger;

public final class DownloadStatusConsumer implements Consumer<Integer> {
    public final DownloadDialog dialog;

    public DownloadStatusConsumer(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Integer status) throws Exception {
        if (status == null) {
            return;
        }
        switch (status) {
            case -2:
                dialog.dismiss();
                // The toast needs a callback on the dialog, and it is suppressed after a cancel.
                if (dialog.callback != null && !dialog.downloadSucceeded) {
                    ToastUtils.showResId(R.string.not_enough_storage_space);
                }
                break;
            case -1:
                dialog.dismiss();
                if (dialog.callback != null && !dialog.downloadSucceeded) {
                    ToastUtils.showResId(R.string.download_failed);
                }
                break;
            case 0:
                int progress = dialog.progress;
                // Values outside 0 to 100 are only logged, and the bar is left unchanged.
                if (progress < 0 || progress > 100) {
                    Logger.e("DownloadDialog", "invaliad progress", progress);
                } else {
                    dialog.progressBar.setProgress(progress);
                    dialog.setProgress(dialog.progress);
                }
                break;
            case 1:
                dialog.dismiss();
                if (dialog.visibleFlag && !dialog.downloadSucceeded) {
                    boolean apkReady;
                    // An empty package name is passed to the installer as null.
                    if (TextUtils.isEmpty(dialog.packageName)) {
                        apkReady = ApkInstaller.installApk(dialog.apkPath, null, dialog.dismissible);
                    } else {
                        apkReady = ApkInstaller.installApk(dialog.apkPath, dialog.packageName, dialog.dismissible);
                    }
                    if (!apkReady) {
                        ToastUtils.showResId(R.string.apk_file_error);
                        // After a failed install the downloaded file is deleted, unless its path
                        // is empty.
                        if (TextUtils.isEmpty(dialog.apkPath)) {
                            return;
                        }
                        AppGlobals.deleteFile(new File(dialog.apkPath));
                    } else {
                        // Throws NullPointerException when no downloader is set in UpdateConfig.
                        Objects.requireNonNull(UpdateConfig.instance.downloader);
                    }
                }
                break;
        }
    }
}
