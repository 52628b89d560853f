/*
 * Animator listener that copies each animated value into the button's progress and invalidates the
 * button so it redraws.
 */
package app.speed;

import android.animation.ValueAnimator;

import com.talrobex.function.speed.view.SpeedTestButton;

public final class ButtonAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeedTestButton button;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SpeedTestButton speedTestButton = this.button;
        // Assumes the animator produces Float values; an int animator would throw
        // ClassCastException here.
        speedTestButton.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        speedTestButton.invalidate();
    }

    public ButtonAnimationUpdateListener(SpeedTestButton speedTestButton) {
        this.button = speedTestButton;
    }
}
