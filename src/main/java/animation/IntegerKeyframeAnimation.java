/*
 * Interpolates Integer keyframes with plain arithmetic, caching the unboxed ends on the keyframe
 * and letting a value callback override the result.
 */
package animation;

import android.graphics.PointF;

import utils.MiscUtils;
import value.Keyframe;
import value.ValueCallback;

import java.util.List;

public final class IntegerKeyframeAnimation extends KeyframeAnimation {
    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    /**
     * Without a callback result, returns start + f * (end - start) truncated toward zero: start
     * 10, end 20, f 0.25 gives 12.5 and then 12, while start 0, end -10 gives -2.5 and then -2.
     * Progress is not clamped, so an overshooting interpolator can go past the end value.
     */
    public final int evaluateIntLinear(Keyframe<Integer> keyframe, float f) {
        Integer num;
        if (keyframe.startValue != null && keyframe.endValue != null) {
            ValueCallback<Integer> valueCallback = this.valueCallback;
            if (valueCallback != null) {
                keyframe.endFrame.floatValue();
                Object startValue = keyframe.startValue;
                Object endValue = keyframe.endValue;
                getLinearProgress();
                num = (Integer) valueCallback.getValue(startValue, endValue);
                if (num != null) {
                    return num.intValue();
                }
            }
            // 784923401 marks a cached value that has not been unboxed yet
            if (keyframe.startValueInt == 784923401) {
                keyframe.startValueInt = keyframe.startValue.intValue();
            }
            int startInt = keyframe.startValueInt;
            if (keyframe.endValueInt == 784923401) {
                keyframe.endValueInt = keyframe.endValue.intValue();
            }
            int endInt = keyframe.endValueInt;
            PointF pointF = MiscUtils.ZERO_POINT;
            return (int) ((f * ((float) (endInt - startInt))) + ((float) startInt));
        }
        throw new IllegalStateException("Missing values for keyframe.");
    }

    @Override
    public final Object getValueInternal(Keyframe keyframe, float f) {
        return evaluateIntLinear(keyframe, f);
    }
}
