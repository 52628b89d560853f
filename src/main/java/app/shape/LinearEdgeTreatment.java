/*
 * Uses only length, calling e(length, 0) on the path and ignoring position and interpolation.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.d_2;

public class LinearEdgeTreatment {
    public void getEdgePath(float length, float position, float interpolation, @NonNull d_2 division) {
        division.e(length, 0.0f);
    }
}
