/*
 * Corner size that is a fixed value, returned unchanged whatever bounds are passed to
 * getCornerSize.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    public final float value;

    public AbsoluteCornerSize(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsoluteCornerSize)) {
            return false;
        }
        // Two instances are equal exactly when their stored values compare equal.
        if (this.value != ((AbsoluteCornerSize) o).value) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding the boxed value, e.g. 4.0f gives 31 +
        // Float.hashCode(4.0f).
        return Arrays.hashCode(new Object[]{Float.valueOf(this.value)});
    }

    @Override
    public final float getCornerSize(@NonNull RectF rectF) {
        return this.value;
    }
}
