/*
 * Rounded EdgeTreatment whose path values scale with interpolation.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.d_2;

public final class RoundedEdgeTreatment extends EdgeTreatment {
    @Override
    public final void getEdgePath(@NonNull d_2 shapePath, float bottomEdgeAngle, float interpolation) {
        shapePath.g(interpolation * bottomEdgeAngle, 180.0f, 90.0f);
        // Example: bottomEdgeAngle 10 at interpolation 0.5 passes 5 to g and size 10 to a.
        float size = interpolation * 2.0f * bottomEdgeAngle;
        shapePath.a(0.0f, 0.0f, size, size, 180.0f, 90.0f);
    }
}
