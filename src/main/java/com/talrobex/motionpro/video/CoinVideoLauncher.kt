/*
 * Suspends the caller until CoinVideoActivity finishes and reports a LaunchResult. It keeps a
 * single global continuation slot that the activity resumes and clears. A second launch while one
 * is pending overwrites the slot.
 */
package com.talrobex.motionpro.video

import android.content.Context
import android.content.Intent
import app.core.AppGlobals
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 激励视频页面启动器
 */
object CoinVideoLauncher {

    /**
     * Set before the activity starts so the activity can resume it, and set to null once used.
     */
    var pendingContinuation: Continuation<LaunchResult>? = null


    /**
     * 启动结果
     */
    sealed class LaunchResult {
        /**
         * The code holds the cpm that the activity passes on success.
         */
        class LaunchSuccess(val code: Int) : LaunchResult()
        class LaunchCancelled : LaunchResult()
    }

    suspend fun launch(context: Context, params: CoinVideoParameter): LaunchResult {
        return suspendCancellableCoroutine { continuation ->
            // 启动页面并等待结果
            pendingContinuation = continuation
            try {
                val intent = Intent(AppGlobals.context, CoinVideoActivity::class.java).apply {
                    // An empty rewardPos makes first() throw inside the try, so the launch ends as
                    // LaunchCancelled.
                    putExtra("extra_ad_pos", params.rewardPos.first().adPosKey)
                    putExtra("extra_statistics", params)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                pendingContinuation = null
                // If the start fails, the caller is resumed immediately instead of waiting for an
                // activity that will never finish.
                continuation.resume(LaunchResult.LaunchCancelled())
            }
        }
    }

}
