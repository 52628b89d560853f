package com.talrobex.motionpro.business.main

/** Home's exit: the screen closes. */
class ExitCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
