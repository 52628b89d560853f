package home

import app.task.StepsManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.model.StepInfo

/** Shows what the steps waiting for withdrawal are worth, as StepsManager prices them. */
class StepEarningsUpdater(private val activity: HomeActivity) : (StepInfo?) -> Unit {
    override fun invoke(info: StepInfo?) {
        info ?: return
        val binding = activity.binding ?: return
        val steps = if (info.remainStepBonusToday <= 0) info.withdrawStepCount else info.waitWithdrawSteps
        binding.tvStepEarnings.text = HomeActivity.formatAmountSpan(
            activity, StepsManager.calcMoney(steps).toDouble(), R.string.home_adapter_step_money
        )
    }
}
