/*
 * Dismisses the given update dialog on click; UpdateDialog attaches it to its left button.
 */
package app.upgrade;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
