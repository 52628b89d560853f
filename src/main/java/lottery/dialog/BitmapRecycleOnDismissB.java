/*
 * Frees the held bitmap's pixel memory when its dialog is dismissed, so it must not be drawn
 * afterwards.
 */
package lottery.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapRecycleOnDismissB implements DialogInterface.OnDismissListener {

    public final Bitmap bitmap;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Bitmap bitmap = this.bitmap;
        // A null bitmap from the constructor fails here with NullPointerException.
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        bitmap.recycle();
    }

    public BitmapRecycleOnDismissB(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
