/*
 * Runs one of two cleanups when a dialog is dismissed, chosen by the kind passed in: recycling a
 * bitmap, or clearing an ExitConfirm's adCallback.
 */
package lottery.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.talrobex.motionpro.business.main.ExitConfirm;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAction implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Kind 0 expects target to be a Bitmap; any other kind expects an ExitConfirm, and a
        // mismatched type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) this.target;
                Intrinsics.checkNotNullParameter(bitmap, "$numberBitmap");
                bitmap.recycle();
                break;
            }
            default: {
                ExitConfirm exitConfirm = (ExitConfirm) this.target;
                Intrinsics.checkNotNullParameter(exitConfirm, "this$0");
                exitConfirm.adCallback = null;
            }
        }

    }

    public DismissAction(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }
}
