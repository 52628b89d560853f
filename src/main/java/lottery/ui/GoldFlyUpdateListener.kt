/*
 * Moves each gold copy in a straight line from its start point to its end point as the flight
 * value runs from 0 to 1, fading it in.
 */
package lottery.ui

import android.animation.ValueAnimator
import android.view.ViewGroup
import kotlin.math.min

class GoldFlyUpdateListener(val imageViews: List<GoldFlyAnimator.AnimatedImage>) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        for (imageView in imageViews) {
            // Alpha starts at 0.6 and reaches 1 once value is 0.5 (0.8 × 0.5 + 0.6).
            imageView.image.alpha = min(1.0f, 0.8f * value + 0.6f)
            val image = imageView.image
            val layoutParams = image.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = (imageView.startX + (imageView.endX - imageView.startX) * value).toInt()
            layoutParams.topMargin = (imageView.startY + (imageView.endY - imageView.startY) * value).toInt()
            // Assigning the params back requests a new layout, so the changed margins take effect.
            image.layoutParams = layoutParams
        }
    }
}
