package lottery.ui

import android.view.Window
import android.widget.ImageView
import android.widget.TextView

class GoldFlyAnimator(val image: ImageView, val text: TextView, val window: Window) {

    /**
     * Start and end positions become left and top margins in GoldFlyUpdateListener.
     */
    class AnimatedImage(val image: ImageView, val startX: Int, val startY: Int, val endX: Int, val endY: Int)
}
