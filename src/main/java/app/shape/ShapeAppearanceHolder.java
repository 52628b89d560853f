/*
 * Contract for objects whose non-null shape appearance model can be read and replaced.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.b_2;

public interface ShapeAppearanceHolder {

    @NonNull
    b_2 getShapeAppearanceModel();

    void setShapeAppearanceModel(@NonNull b_2 shapeAppearanceModel);

}
