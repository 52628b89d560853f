/*
 * Drives a tick view's two stroke widths from the animation's interpolated time, writing the
 * view's public width fields and calling invalidate so it redraws. Nothing changes up to 0.54. The
 * left stroke grows to its maximum by 0.7, shrinks toward its minimum until 0.84, then moves to
 * its end width by 1.0. The right stroke grows from 0.65 to its maximum at 0.84, and in the last
 * phase is set through b_2.e.
 */
package app.anim;

import aegon.chrome.base.b_2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.talrobex.newbattery.view.SuccessTickView;

/**
 * Animates the two strokes of a {@link SuccessTickView} in three time phases.
 */
public final class TickAnimation extends Animation {

    public final SuccessTickView tickView;

    public TickAnimation(SuccessTickView successTickView) {
        this.tickView = successTickView;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        double time = interpolatedTime;
        // At t=0.6 the left width is 0.06/0.16 = 0.375 of leftMaxWidth; the right stroke is
        // untouched because 0.6 is not above 0.65.
        if (time > 0.54d && time <= 0.7d) {
            SuccessTickView successTickView = this.tickView;
            successTickView.leftGrowing = true;
            float leftProgress = (interpolatedTime - 0.54f) / 0.16f;
            float leftMax = successTickView.leftMaxWidth;
            successTickView.leftWidth = leftProgress * leftMax;
            if (time > 0.65d) {
                float rightProgress = (interpolatedTime - 0.65f) / 0.19f;
                float rightMax = successTickView.rightMaxWidth;
                successTickView.rightWidth = rightProgress * rightMax;
            }
            successTickView.invalidate();
        } else if (time > 0.7d && time <= 0.84d) {
            SuccessTickView successTickView2 = this.tickView;
            successTickView2.leftGrowing = false;
            // At t=0.77 this is 1 - 0.07/0.14 = 0.5, so the left width is half its maximum unless
            // leftMinWidth is larger; the clamp below keeps it from going under the minimum.
            float leftShrink = 1.0f - ((interpolatedTime - 0.7f) / 0.14f);
            float leftMax = successTickView2.leftMaxWidth;
            float leftWidth = leftShrink * leftMax;
            successTickView2.leftWidth = leftWidth;
            float leftMin = successTickView2.leftMinWidth;
            if (leftWidth < leftMin) {
                leftWidth = leftMin;
            }
            successTickView2.leftWidth = leftWidth;
            // Same formula as in the first phase, so the right stroke continues without a jump and
            // reaches rightMaxWidth exactly at 0.84.
            float rightProgress = (interpolatedTime - 0.65f) / 0.19f;
            float rightMax = successTickView2.rightMaxWidth;
            successTickView2.rightWidth = rightProgress * rightMax;
            successTickView2.invalidate();
        } else if (time > 0.84d && interpolatedTime <= 1.0f) {
            SuccessTickView successTickView3 = this.tickView;
            successTickView3.leftGrowing = false;
            float leftMin = successTickView3.leftMinWidth;
            float leftRange = successTickView3.leftEndWidth - leftMin;
            float progress = (interpolatedTime - 0.84f) / 0.16f;
            successTickView3.leftWidth = (leftRange * progress) + leftMin;
            float rightEnd = successTickView3.rightEndWidth;
            successTickView3.rightWidth = b_2.e(1.0f, progress, successTickView3.rightMaxWidth - rightEnd, rightEnd);
            successTickView3.invalidate();
        }
    }
}
