/*
 * Keeps the step-reward info loaded from the server and derives a red-packet list and money
 * figures from it. StepQueryTask posts the user id with the step_video_reward action and posts the
 * parsed StepInfo into stepInfo. createTaskIfReady makes such a task only while stepInfo has no
 * value. stepRedPackages recomputes whenever stepInfo changes. calcMoney and getWithdrawState read
 * its current value and fall back to 0 or state 1 when it is empty.
 */
package app.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.tracking.GsonUtils as JsonUtils
import logging.Logger
import app.module.TaskModuleProvider
import app.server.DefaultServerModule
import app.server.ServerModule
import com.talrobex.motionpro.business.model.StepInfo
import com.talrobex.motionpro.business.model.StepsRedPackage
import kotlin.math.floor
import org.json.JSONObject

object StepsManager : TaskModuleProvider() {

    var cachedStepCount: Int = 0

    var cachedStepGoal: Int = 0

    val stepThresholds: List<Int> = listOf(10, 30, 50, 70, 90)

    val stepInfo = MutableLiveData<StepInfo?>()

    /**
     * The step dialog's red packets, one per reward video of the current stage: the stage is the
     * first threshold above the videos watched today (the last one once all are passed), and the
     * packets already watched are received.
     */
    val stepRedPackages: LiveData<List<StepsRedPackage>?> = stepInfo.map { info ->
        info?.let {
            // With 35 videos watched, the first threshold above 35 is 50, giving 50 packets with
            // the first 35 received. At 95 videos no threshold is above, so 90 packets are made,
            // all received.
            val count = stepThresholds.firstOrNull { it > info.watchAdVideoToday } ?: stepThresholds.last()
            List(count) { index -> StepsRedPackage(index < info.watchAdVideoToday) }
        }
    }

    val stepRedPackageHistory = MutableLiveData<List<StepsRedPackage>?>()

    class StepQueryTask(private val userId: Int) : DefaultServerModule() {
        override fun getModuleName(): String {
            return "taskQuery"
        }

        override fun buildPostData(): JSONObject {
            return JSONObject().apply {
                try {
                    put("user_id", userId)
                    put("action", "step_video_reward")
                } catch (e: Exception) {
                }
            }
        }

        override fun onResult(success: Boolean, result: JSONObject?): Boolean {
            Logger.log("tasks_manager", success, result)
            if (success && result != null) {
                val data = result.optJSONObject("data")?.toString()
                val stepInfo = JsonUtils.fromJson(data, StepInfo::class.java)
                if (stepInfo != null) {
                    // postValue applies the value later on the main thread, so stepInfo.value read
                    // right after this still holds the old info.
                    StepsManager.stepInfo.postValue(stepInfo)
                    return true
                }
            }
            // Failure, a null result or unparsable data leaves stepInfo untouched.
            return false
        }
    }

    override fun createTask(userId: Int): ServerModule {
        return StepQueryTask(userId)
    }

    override fun createTaskIfReady(userId: Int): ServerModule? {
        return if (stepInfo.value == null) StepQueryTask(userId) else null
    }

    /**
     * Money is whole blocks of stepExchangeRate steps times the bonus percentage. For example,
     * rate 100, 250 steps and bonus 30 give floor(2.5)=2, then 2*30/100 = 0.6.
     */
    fun calcMoney(steps: Int): Float {
        val info = stepInfo.value ?: return 0f
        // A zero rate returns 0 rather than dividing floats by zero, which would give infinity.
        if (info.stepExchangeRate == 0) {
            return 0f
        }
        // The bonus switches to greaterSplit once today's watched videos reach split; an equal
        // count counts as reaching it.
        val bonusRate = if (info.watchAdVideoToday >= info.stepWithdrawConfig.split) {
            info.stepWithdrawConfig.greaterSplit
        } else {
            info.stepWithdrawConfig.lessSplit
        }
        Logger.log("leinuo", "calcStepMoney到底咋个计算的 $steps ${floor(steps / (info.stepExchangeRate.toFloat()))} ${floor(steps / (info.stepExchangeRate.toFloat())) * bonusRate.toFloat() / 100f}")
        return floor(steps / (info.stepExchangeRate.toFloat())) * bonusRate.toFloat() / 100f
    }

    /**
     * Returns 2 when the computed amount is at least 0.01, otherwise 3 when no step bonus remains
     * today, otherwise 1. It also returns 1 when no info is loaded. The amount uses
     * withdrawStepCount once remainStepBonusToday is at most 0, otherwise waitWithdrawSteps.
     */
    fun getWithdrawState(): Int {
        stepInfo.value?.let { info ->
            val stepMoney = if (info.remainStepBonusToday <= 0) {
                calcMoney(info.withdrawStepCount)
            } else {
                calcMoney(info.waitWithdrawSteps)
            }
            return when {
                stepMoney >= 0.01f -> 2
                info.remainStepBonusToday <= 0 -> 3
                else -> 1
            }
        }
        return 1
    }

}
