/*
 * Cancels the dialog when Back is pressed, but returns false so the key event still counts as
 * unhandled.
 */
package app.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.cancel();
        }
        return false;
    }
}
