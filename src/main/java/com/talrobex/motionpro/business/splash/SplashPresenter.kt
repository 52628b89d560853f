package com.talrobex.motionpro.business.splash

import app.user.AccountManager
import app.concurrent.UiThreads
import app.home.ui.LaunchTask
import logging.Logger

class SplashPresenter(@JvmField val callback: LoadCallback) {

    /** Set by dispose; the posted load results then no longer reach the callback. */
    @Volatile
    @JvmField
    var disposed = false

    interface LoadCallback {
        fun onError()
        fun success()
        fun onAccountValid(isAccountValid: Boolean)
    }

    /**
     * 加载必要应用数据
     */
    fun loadEssentialData() {
        val type = with(AccountManager) {
            user.from
        }
        // Only account types 1 and 2 count as logged in. Any other type, including 0, reaches
        // LaunchTask as false.
        val loginType = type == 2 || type == 1
        Logger.log("splash_page", "load loadEssentialData accountValid: $loginType")
        UiThreads.post(LaunchTask(loginType, this))
    }

    /**
     * The load-error dialog's button (ExitFunction, the dialog's onRetry): this load's late results
     * no longer reach the callback, and the load starts over in a new presenter, whose results do.
     */
    fun dispose() {
        disposed = true
        SplashPresenter(callback).loadEssentialData()
    }

}
