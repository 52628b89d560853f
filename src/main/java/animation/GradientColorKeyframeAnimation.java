/*
 * Blends two gradients stop by stop into one reused GradientColor, interpolating positions as
 * floats and colors through AdLog.lerpInt.
 */
package animation;

import android.graphics.PointF;

import util.StringUtils;
import aegon.chrome.base.task.StringBuilderFactory;
import ad.AdLog;
import model.GradientColor;
import text.StringFormat;
import utils.MiscUtils;
import value.Keyframe;

import java.util.List;
import java.util.Objects;

public final class GradientColorKeyframeAnimation extends KeyframeAnimation {
    /**
     * Sized once from the first keyframe's start value, with zero stops if it is null, so every
     * keyframe's start and end must have no more stops than that for the writes to fit.
     */
    public final GradientColor gradientCache;

    public GradientColorKeyframeAnimation(List list) {
        super(list);
        int length;
        GradientColor gradientColor = (GradientColor) ((Keyframe) list.get(0)).startValue;
        if (gradientColor != null) {
            length = gradientColor.colors.length;
        } else {
            length = 0;
        }
        this.gradientCache = new GradientColor(new float[length], new int[length]);
    }

    @Override
    public final Object getValueInternal(Keyframe keyframe, float f) {
        GradientColor gradientColor = this.gradientCache;
        GradientColor gradientColor2 = (GradientColor) keyframe.startValue;
        GradientColor gradientColor3 = (GradientColor) keyframe.endValue;
        Objects.requireNonNull(gradientColor);
        if (gradientColor2.colors.length == gradientColor3.colors.length) {
            for (int i = 0; i < gradientColor2.colors.length; i++) {
                float f2 = gradientColor2.positions[i];
                float f3 = gradientColor3.positions[i];
                PointF pointF = MiscUtils.ZERO_POINT;
                float[] fArr = gradientColor.positions;
                float f4 = f2;
                fArr[i] = StringUtils.lerpFloat(f3, f4, f, f4);
                gradientColor.colors[i] = AdLog.lerpInt(f, gradientColor2.colors[i], gradientColor3.colors[i]);
            }
            return this.gradientCache;
        }
        throw new IllegalArgumentException(StringFormat.appendStringAndChar(StringBuilderFactory.create("Cannot interpolate between gradients. Lengths vary (").append(gradientColor2.colors.length).append(" vs "), gradientColor3.colors.length, ")"));
    }
}
