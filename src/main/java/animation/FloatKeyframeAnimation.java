/*
 * Evaluates Float keyframes by interpolating between the keyframe's start and end values, letting
 * a value callback supply the result when one is set and returns non-null.
 */
package animation;

import android.graphics.PointF;

import util.StringUtils;
import utils.MiscUtils;
import value.Keyframe;
import value.ValueCallback;

import java.util.List;

public final class FloatKeyframeAnimation extends KeyframeAnimation {
    public FloatKeyframeAnimation(List list) {
        super(list);
    }

    /**
     * Both boxed values must be present or it throws. A callback receives the boxed start and end,
     * and a null reply falls through to interpolation. The unboxed floats are cached on the
     * keyframe on first use, replacing the marker constant those fields hold until then, and are
     * passed with the progress to StringUtils.lerpFloat.
     */
    public final float evaluateFloat(Keyframe<Float> keyframe, float f) {
        Float f2;
        Object obj = keyframe.startValue;
        if (obj != null && keyframe.endValue != null) {
            ValueCallback<Float> valueCallback = this.valueCallback;
            if (valueCallback != null) {
                keyframe.endFrame.floatValue();
                Object startValue = keyframe.startValue;
                Object endValue = keyframe.endValue;
                getLinearProgress();
                f2 = (Float) valueCallback.getValue(startValue, endValue);
                if (f2 != null) {
                    return f2.floatValue();
                }
            }
            if (keyframe.startValueFloat == -3.9876458E6f) {
                keyframe.startValueFloat = ((Float) keyframe.startValue).floatValue();
            }
            float f4 = keyframe.startValueFloat;
            if (keyframe.endValueFloat == -3.9876458E6f) {
                keyframe.endValueFloat = ((Float) keyframe.endValue).floatValue();
            }
            float f5 = keyframe.endValueFloat;
            PointF pointF = MiscUtils.ZERO_POINT;
            return StringUtils.lerpFloat(f5, f4, f, f4);
        }
        throw new IllegalStateException("Missing values for keyframe.");
    }

    @Override
    public final Object getValueInternal(Keyframe keyframe, float f) {
        return evaluateFloat(keyframe, f);
    }

    /**
     * Evaluates the current keyframe like getValue but skips the cache check, the split path and
     * the cachedValue update, and returns a primitive.
     */
    public final float getFloatValue() {
        return evaluateFloat(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
