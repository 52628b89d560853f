/*
 * Color and state-set helpers for ripple drawing: fixed state arrays, an alpha-doubling color
 * lookup, a check that returns the color unchanged but may log a warning, and a state-set test.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RippleUtils {
    public static final int[] STATE_PRESSED = {16842919};
    public static final int[] STATE_SELECTED_PRESSED = {16842913, 16842919};
    public static final int[] STATE_SELECTED = {16842913};
    public static final int[] STATE_ENABLED_PRESSED = {16842910, 16842919};
    @VisibleForTesting
    public static final String TAG = RippleUtils.class.getSimpleName();

    @ColorInt
    public static int colorWithDoubledAlpha(@Nullable ColorStateList color, int[] stateSet) {
        // A null list counts as color 0, so the result is 0 as well.
        int colorForState = color != null ? color.getColorForState(stateSet, color.getDefaultColor()) : 0;
        // Alpha is doubled and capped at 255, so alpha 100 becomes 200 and alpha 200 becomes 255;
        // the RGB part is kept.
        return ColorUtils.setAlphaComponent(colorForState, Math.min(2 * Color.alpha(colorForState), 255));
    }

    @NonNull
    public static ColorStateList ensureColorStateList(@Nullable ColorStateList color) {
        if (color == null) {
            return ColorStateList.valueOf(0);
        }
        // It warns only on API 22 to 27, when the default color is fully transparent and the
        // enabled-pressed color is not; every path returns the input unchanged.
        if (Build.VERSION.SDK_INT < 22 || Build.VERSION.SDK_INT > 27 || Color.alpha(color.getDefaultColor()) != 0 || Color.alpha(color.getColorForState(STATE_ENABLED_PRESSED, 0)) == 0) {
            return color;
        }
        Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        return color;
    }

    public static boolean hasEnabledActiveState(@NonNull int[] state) {
        boolean isEnabled = false;
        boolean isFocusedOrActive = false;
        // True needs 16842910 somewhere in the set plus at least one of the other three values;
        // order and repeats do not matter.
        for (int s : state) {
            if (s == 16842910) {
                isEnabled = true;
            } else if (s == 16842908 || s == 16842919 || s == 16843623) {
                isFocusedOrActive = true;
            }
        }
        return isEnabled && isFocusedOrActive;
    }
}
