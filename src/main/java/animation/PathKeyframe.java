/*
 * Turns a point keyframe into a Path from its start point to its end point, curved when the source
 * keyframe has control points.
 */
package animation;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import anim.Composition;
import utils.PathUtils;
import value.Keyframe;

public final class PathKeyframe extends Keyframe<PointF> {
    /**
     * Source keyframe, kept for its control points, which the copied constructor fields do not
     * include.
     */
    public final Keyframe<PointF> keyframe;
    @Nullable
    public Path path;

    public PathKeyframe(Composition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.xInterpolator, keyframe.yInterpolator, keyframe.startFrame, keyframe.endFrame);
        this.keyframe = keyframe;
        buildPath();
    }

    /**
     * Control points are offsets, the first from the start and the second from the end: start
     * (0,0), end (10,0), cp1 (2,3), cp2 (-2,3) gives cubicTo(2,3, 8,3, 10,0). A straight line is
     * used when either control point is missing or both have zero length.
     */
    public final void buildPath() {
        boolean equals;
        Object obj = this.endValue;
        if (obj != null && this.startValue != null && ((PointF) this.startValue).equals(((PointF) obj).x, ((PointF) obj).y)) {
            equals = true;
        } else {
            equals = false;
        }
        if (this.startValue == null || this.endValue == null || equals) {
            return;
        }
        PointF pointF = (PointF) this.startValue;
        PointF pointF2 = (PointF) this.endValue;
        Keyframe<PointF> keyframe = this.keyframe;
        PointF controlPoint1 = keyframe.controlPoint1;
        PointF controlPoint2 = keyframe.controlPoint2;
        PathUtils.Holder pathHolder = PathUtils.HOLDER;
        Path path = new Path();
        path.moveTo(pointF.x, pointF.y);
        if (controlPoint1 != null && controlPoint2 != null && (controlPoint1.length() != 0.0f || controlPoint2.length() != 0.0f)) {
            float startX = pointF.x;
            float cp1X = controlPoint1.x + startX;
            float cp1Y = pointF.y + controlPoint1.y;
            float endX = pointF2.x;
            float cp2X = endX + controlPoint2.x;
            float endY = pointF2.y;
            path.cubicTo(cp1X, cp1Y, cp2X, endY + controlPoint2.y, endX, endY);
        } else {
            path.lineTo(pointF2.x, pointF2.y);
        }
        this.path = path;
    }
}
