package anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Cubic Bezier path between the start and end values, bent by two control points.
 */
public final class BezierEvaluator implements TypeEvaluator<PointF> {
    public final PointF control1;
    public final PointF control2;

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        PointF p = new PointF();
        p.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
        p.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
        return p;
    }
}
