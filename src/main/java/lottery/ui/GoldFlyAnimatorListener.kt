/*
 * Removes the flying gold copies from their parent once the flight animator ends or is cancelled;
 * start and repeat do nothing.
 */
package lottery.ui

import android.animation.Animator
import android.view.ViewGroup

class GoldFlyAnimatorListener(val endViews: List<GoldFlyAnimator.AnimatedImage>, val cancelViews: List<GoldFlyAnimator.AnimatedImage>) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    /**
     * The safe cast skips a copy that is already detached, so getting both cancel and end does not
     * fail.
     */
    override fun onAnimationEnd(animator: Animator) {
        for (imageView in endViews) {
            (imageView.image.parent as? ViewGroup)?.removeView(imageView.image)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        for (imageView in cancelViews) {
            (imageView.image.parent as? ViewGroup)?.removeView(imageView.image)
        }
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
