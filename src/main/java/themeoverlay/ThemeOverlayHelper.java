/*
 * Wraps a Context in a ContextThemeWrapper carrying the materialThemeOverlay resolved from the
 * attributes and default style. It then re-applies any theme the attributes set, so that theme
 * wins over the overlay. With no overlay, or one already applied, the original context comes back.
 */
package themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public final class ThemeOverlayHelper {
    public static final int[] themeAttrs = {16842752, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    @NonNull
    public static Context wrapWithOverlay(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int materialThemeOverlayId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Skips rewrapping when the context already uses this overlay, so nested wraps do not
        // stack it twice.
        boolean alreadyHasOverlay = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;
        if (materialThemeOverlayId == 0 || alreadyHasOverlay) {
            return context;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, materialThemeOverlayId);
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = a.getResourceId(0, 0);
        int appTheme = a.getResourceId(1, 0);
        a.recycle();
        // Index 0 is preferred; the R.attr.theme value at index 1 is used only when index 0 is
        // unset.
        if (themeId == 0) {
            themeId = appTheme;
        }
        if (themeId != 0) {
            // Passing true forces the theme's values to override those the overlay set.
            contextThemeWrapper.getTheme().applyStyle(themeId, true);
        }
        return contextThemeWrapper;
    }
}
