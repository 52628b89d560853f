package com.talrobex.motionpro.business.splash

import account.AccountManager
import app.concurrent.UiThreads
import app.home.ui.LaunchTask
import logging.Logger

class SplashPresenter(val callback: LoadCallback) {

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
            accountInfo.type
        }
        // Only account types 1 and 2 count as logged in. Any other type, including 0, reaches
        // LaunchTask as false.
        val loginType = type == 2 || type == 1
        Logger.log("splash_page", "load loadEssentialData accountValid: $loginType")
        UiThreads.post(LaunchTask(loginType, this))
    }

}
