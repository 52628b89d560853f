/*
 * Base type for edge treatments; RoundedEdgeTreatment and SemicircleEdgeTreatment override its
 * getEdgePath.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.d_2;

public class EdgeTreatment {
    public void getEdgePath(
            @NonNull d_2 crumbPath,
            float bottomEdgeAngle,
            float interpolation) {
        throw null;
    }
}
