/*
 * Shows a download failure toast: the not-enough-storage text when the error message mentions
 * ENOSPC, and the MD5-check-failed text for every other error.
 */
package download2;

import android.text.TextUtils;

import com.talrobex.function.R;

import app.toast.ToastUtils;

public final class DownloadErrorToast implements Runnable {

    public final Throwable error;

    public DownloadErrorToast(Throwable error) {
        this.error = error;
    }

    @Override
    public final void run() {
        // The isEmpty check also covers a null message, so contains is only called on a non-empty
        // string.
        if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("ENOSPC")) {
            ToastUtils.showResId(R.string.app_download_not_enough_storage);
        } else {
            ToastUtils.showResId(R.string.app_download_check_md5_failed);
        }
    }
}
