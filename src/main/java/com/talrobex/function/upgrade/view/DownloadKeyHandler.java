/*
 * Key listener that decides whether a key press may cancel the download dialog, based on the
 * dialog's cancelable flag.
 */
package com.talrobex.function.upgrade.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DownloadKeyHandler implements DialogInterface.OnKeyListener {
    public final DownloadDialog dialog;

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only key code 4 with action 1 is handled. Every other event returns false, so default
        // key handling continues.
        if (keyCode == 4 && 1 == keyEvent.getAction()) {
            if (!dialog.cancelable) {
                if (dialog.callback != null) {
                    dialog.callback.getClass();
                }
                // Returning true consumes the event, so a non-cancelable dialog stays open.
                return true;
            }
            // After cancelling it still returns false, leaving the event unconsumed.
            dialogInterface.cancel();
            DownloadDialog owner = dialog;
            DownloadDialog.DismissCallback dismissCallback = owner.callback;
            if (dismissCallback != null) {
                dismissCallback.getClass();
            }
        }
        return false;
    }

    public DownloadKeyHandler(DownloadDialog dialog) {
        this.dialog = dialog;
    }
}
