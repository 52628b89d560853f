package lottery.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.AdLog

class GoldFlyAnimator(val image: ImageView, val text: TextView, val window: Window) {

    /**
     * Start and end positions become left and top margins in GoldFlyUpdateListener.
     */
    class AnimatedImage(val image: ImageView, val startX: Int, val startY: Int, val endX: Int, val endY: Int)

    /**
     * Flies a few copies of the gold image from the middle of the window into [image], then pulses
     * [text]. The copies are removed when the flight ends or is cancelled.
     */
    fun start(): AnimatorSet {
        val content = window.decorView as ViewGroup
        val size = AdLog.dpToPx(24f).toInt()
        val target = IntArray(2).also { image.getLocationInWindow(it) }
        val endX = target[0] + (image.width - size) / 2
        val endY = target[1] + (image.height - size) / 2
        val images = (0 until COUNT).map { i ->
            val copy = ImageView(image.context).apply {
                setImageDrawable(image.drawable)
                alpha = 0f
            }
            content.addView(copy, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START))
            // The copies start side by side around the middle of the window.
            val startX = content.width / 2 + (i - COUNT / 2) * size
            AnimatedImage(copy, startX, content.height / 2, endX, endY)
        }
        val fly = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            addUpdateListener(GoldFlyUpdateListener(images))
            addListener(GoldFlyAnimatorListener(images, images))
        }
        val scale = ValueAnimator.ofFloat(1f, 1.3f, 1f).apply {
            duration = 400
            addUpdateListener(GoldScaleUpdateListener(this@GoldFlyAnimator))
        }
        return AnimatorSet().apply {
            playSequentially(fly, scale)
            start()
        }
    }

    private companion object {
        const val COUNT = 5
    }
}
