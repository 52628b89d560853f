/*
 * Shows the finger hint and restarts its bounce, but only if an animator already exists.
 */
package com.talrobex.motionpro.business.main

import ad.show

class FingerAnimationStarter(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.getFingerAnimation().run {
            view.show()
            view.post { animator?.start() }
        }
    }
}
