/*
 * Static helpers for shape-backed views: picking an edge treatment from an integer code and
 * pushing elevation values into a view's background when it is a MaterialShapeDrawable. Views with
 * any other background are left untouched by the elevation helpers.
 */
package app.shape;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import app.elevation.ElevationOverlay;
import app.viewutil.ViewElevation;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeUtils {

    @NonNull
    public static EdgeTreatment createEdgeTreatment(int shape) {
        // Only 1 selects the semicircle; 0 and every unknown code, such as 5, fall back to
        // rounded.
        switch (shape) {
            case 1:
                return new SemicircleEdgeTreatment();
            case 0:
            default:
                return new RoundedEdgeTreatment();
        }
    }

    public static void setParentAbsoluteElevation(@NonNull View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).m(elevation);
        }
    }

    public static void refreshElevation(@NonNull View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            updateParentElevation(view, (MaterialShapeDrawable) background);
        }
    }

    /**
     * 仅在 parentOverlay 启用时同步父视图的绝对 elevation
     */
    public static void updateParentElevation(@NonNull View view, @NonNull MaterialShapeDrawable drawable) {
        ElevationOverlay parentOverlay = drawable.a.b;
        if (parentOverlay != null && parentOverlay.enabled) {
            float parentElevation = ViewElevation.getParentElevation(view);
            MaterialShapeDrawable.b_2 state = drawable.a;
            // y() runs only when the stored value actually changes, so repeated calls with an
            // unchanged parent elevation do no further work.
            if (state.m != parentElevation) {
                state.m = parentElevation;
                drawable.y();
            }
        }
    }
}
