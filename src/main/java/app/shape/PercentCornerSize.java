/*
 * Corner size given as a fraction of the bounds' height, recomputed on each getCornerSize call.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    /**
     * The annotation documents a 0 to 1 range but nothing here enforces it; a value of 1.5 is
     * stored as given.
     */
    public PercentCornerSize(@FloatRange(from = 0.0d, to = 1.0d) float percent) {
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof PercentCornerSize)) {
            return false;
        }
        if (this.percent != ((PercentCornerSize) o).percent) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }

    @Override
    public final float getCornerSize(@NonNull RectF rectF) {
        // Example: percent 0.25 on a rect 80 tall gives 20; width plays no part.
        return this.percent * rectF.height();
    }
}
