package com.talrobex.motionpro.business.main

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.hide
import ad.show

/**
 * Holds the hint animator so it can be cancelled when the owner is destroyed; the animator may
 * still be null then.
 */
class FingerAnimation(val view: View) : LifecycleEventObserver {
    var animator: ObjectAnimator? = null

    /** Shows the finger hint and starts its bounce once the view is laid out. */
    fun show() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "translationY", 0f, 24f).apply {
                duration = 600L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
        }
        view.show()
        view.post { animator?.start() }
    }

    /** Stops the bounce and hides the finger hint. */
    fun hide() {
        animator?.cancel()
        view.hide()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.DESTROYED) {
            animator?.cancel()
        }
    }
}
