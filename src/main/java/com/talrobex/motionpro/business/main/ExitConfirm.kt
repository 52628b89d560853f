/*
 * Holds one exit interstitial for the home screen. loadAd fills the loader's cache without showing
 * anything. showDialog, run on back, either shows that ad or calls exitAction at once. Closing a
 * shown ad finishes the activity, so both paths leave home. The loader is released only when an
 * observed lifecycle reaches DESTROYED.
 */
package com.talrobex.motionpro.business.main

import ads.AdListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.auth.AuthCallback
import adsdk.AdCallback
import com.talrobex.ad.cache.AdBridgeLoader
import ads.core.BaseAd
import logging.Logger

class ExitConfirm(
    private val activity: HomeActivity,
    private val exitAction: () -> Unit
) : LifecycleEventObserver {

    /**
     * With refresh and show-on-load off, a loaded ad waits in cachedAd until showDialog takes it.
     */
    private val adLoader: AdBridgeLoader = AdBridgeLoader.Builder().apply {
        context = this@ExitConfirm.activity.applicationContext
        this.activity = this@ExitConfirm.activity
        adPos = "back_interstitial"
        autoRefresh = false
        showOnLoad = false
        loadListener = AdLoadListener()
        listener = object : AdListener() {
            override fun onAdClose(adData: BaseAd) {
                activity.finish()
            }

            override fun onAdShow(adData: BaseAd) {
                Logger.log("ExitConfirm", "onShow ${adData.adTypeName}")
            }
        }
    }.build()

    @JvmField
    var adCallback : AdCallback? = null

    fun loadAd() {
        adLoader.loadAd()
    }

    /** Back on home: the loaded exit interstitial is shown (its close leaves home); without one, home exits. */
    fun showDialog() {
        val ad = adLoader.cachedAd
        if (ad == null) {
            exitAction()
            return
        }
        // Cleared first so a later back press cannot show the same ad again; without a new loadAd,
        // back exits directly.
        adLoader.cachedAd = null
        adLoader.showAd(ad)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState==Lifecycle.State.DESTROYED) {
            adLoader.onDestroy()
        }
    }

    class AdLoadListener : AuthCallback {
        override fun onResult(data: BaseAd) {
            Logger.log("ExitConfirm", "loadSucceed ${(data.adTypeName)}")
        }

        override fun onFailed(code: Int, errorMsg: String) {
            Logger.log("ExitConfirm", "loadFailed $code,$errorMsg")
        }
    }
}
