/*
 * Interpolates Integer keyframes through AdLog.lerpInt after clamping the progress, with an
 * optional value callback taking precedence.
 */
package animation;

import ad.AdLog;
import utils.MiscUtils;
import value.Keyframe;
import value.ValueCallback;

import java.util.List;

public final class IntegerEvaluatorAnimation extends KeyframeAnimation {
    public IntegerEvaluatorAnimation(List list) {
        super(list);
    }

    /**
     * Progress is clamped to 0..1 first, so an overshooting interpolator giving 1.2 is evaluated
     * as 1. A callback's non-null answer is returned as is, and both boxed values must exist or it
     * throws.
     */
    public final int evaluateIntWithEvaluator(Keyframe<Integer> keyframe, float f) {
        Integer num;
        Integer num2;
        Integer num3 = (Integer) keyframe.startValue;
        if (num3 != null && (num2 = (Integer) keyframe.endValue) != null) {
            int intValue = num3.intValue();
            int intValue2 = num2.intValue();
            ValueCallback<Integer> valueCallback = this.valueCallback;
            if (valueCallback != null) {
                keyframe.endFrame.floatValue();
                Integer startInteger = Integer.valueOf(intValue);
                Integer endInteger = Integer.valueOf(intValue2);
                getLinearProgress();
                num = (Integer) valueCallback.getValue(startInteger, endInteger);
                if (num != null) {
                    return num.intValue();
                }
            }
            return AdLog.lerpInt(MiscUtils.clamp(f, 0.0f, 1.0f), intValue, intValue2);
        }
        throw new IllegalStateException("Missing values for keyframe.");
    }

    @Override
    public final Object getValueInternal(Keyframe keyframe, float f) {
        return evaluateIntWithEvaluator(keyframe, f);
    }
}
