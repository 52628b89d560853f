package com.talrobex.motionpro.business.main

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds the hint animator so it can be cancelled when the owner is destroyed; the animator may
 * still be null then.
 */
class FingerAnimation(val view: View) : LifecycleEventObserver {
    var animator: ObjectAnimator? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.DESTROYED) {
            animator?.cancel()
        }
    }
}
