/*
 * Corner size that adds a fixed offset to another CornerSize and clamps the sum at zero. The
 * constructor collapses chains so base is never itself an AddedCornerSize, which lets equals and
 * hashCode compare a flattened base and a total offset.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class AddedCornerSize implements CornerSize {
    public final CornerSize base;
    public final float offset;

    public AddedCornerSize(float offset, @NonNull CornerSize cornerSize) {
        // 展开嵌套的 AddedCornerSize，累加各层偏移量
        while (cornerSize instanceof AddedCornerSize) {
            AddedCornerSize addedCornerSize = (AddedCornerSize) cornerSize;
            cornerSize = addedCornerSize.base;
            offset += addedCornerSize.offset;
        }
        // Example: wrapping AddedCornerSize(2, X) with offset 3 stores base X and offset 5.
        this.base = cornerSize;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize addedCornerSize = (AddedCornerSize) o;
        if (!(this.base.equals(addedCornerSize.base) && this.offset == addedCornerSize.offset)) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.base, Float.valueOf(this.offset)});
    }

    @Override
    public final float getCornerSize(@NonNull RectF rectF) {
        // Negative sums clamp to zero, e.g. a base of 4 with offset -6 yields 0.
        return Math.max(0.0f, this.base.getCornerSize(rectF) + this.offset);
    }
}
