/*
 * Handles step broadcasts whose action matches TodayStepService.a(). Each count is capped at 2000
 * and compared with StepsManager.cachedStepCount; when the two differ, the cache is updated and
 * StepInfo is refreshed. Once counts pass 2000, they no longer differ from the cache: a count of
 * 3500 stores 2000, and a later count of 4000 still gives 2000, so nothing is posted.
 */
package com.talrobex.motionpro.business.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.today.step.lib.TodayStepService
import kotlin.math.min
import logging.Logger
import app.task.StepsManager

class StepReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == TodayStepService.a()) {
            val sp: Int = intent.getIntExtra("step", 0)
            Logger.d(
                "HomeActivity",
                "HomeActivity 更新步数 " + intent.action + ' ' + sp + ' ' + min(
                    2000,
                    sp
                )
            )
            if (min(2000, sp) != StepsManager.cachedStepCount) {
                StepsManager.cachedStepCount = min(
                    2000,
                    sp
                )
                // The uncapped count is passed to updateLocalStep, and postValue notifies
                // HomeActivity's observers.
                StepsManager.stepInfo.value?.updateLocalStep(sp)
                    ?.let { StepsManager.stepInfo.postValue(it) }

            }
        }
    }
}
