/*
 * Semicircle EdgeTreatment whose path values scale with interpolation.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.d_2;

public final class SemicircleEdgeTreatment extends EdgeTreatment {
    @Override
    public final void getEdgePath(@NonNull d_2 shapePath, float bottomEdgeAngle, float interpolation) {
        shapePath.g(interpolation * bottomEdgeAngle, 180.0f, 90.0f);
        double scale = (double) interpolation;
        // sin 90 degrees is 1 and sin 0 is 0, so e receives (interpolation × bottomEdgeAngle, 0),
        // e.g. (5, 0) for 10 and 0.5.
        shapePath.e((float) (Math.sin(Math.toRadians(90.0)) * scale * ((double) bottomEdgeAngle)),
                (float) (Math.sin(Math.toRadians(0.0d)) * scale * ((double) bottomEdgeAngle)));
    }
}
