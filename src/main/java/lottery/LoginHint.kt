package lottery

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.doOnDetach
import app.user.AccountManager

/**
 * Points the user at the draw: the hint (the finger over the wheel's button) is shown; with
 * [animate] it also bobs 20 pixels down and back, as in the newbie lottery.
 */
fun AccountManager.showLoginDialog(animate: Boolean, hint: View) {
    hint.visibility = View.VISIBLE
    if (animate) {
        ObjectAnimator.ofFloat(hint, "translationY", 0f, 20f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
            // Stops with the hint's screen, so the endless bob does not outlive it.
            hint.doOnDetach { cancel() }
        }
    }
}
