/*
 * Applies each value of the pulse animator as both the horizontal and the vertical scale of the
 * gold text.
 */
package lottery.ui

import android.animation.ValueAnimator

class GoldScaleUpdateListener(val dialogViews: GoldFlyAnimator) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        dialogViews.text.scaleX = value
        dialogViews.text.scaleY = value
    }
}
