/*
 * Turns any cancel of a dialog, such as one from the Back key, into a dismiss.
 */
package app.upgrade;

import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
