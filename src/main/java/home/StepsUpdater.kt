package home

import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.model.StepInfo

/** Shows today's steps (the server's count plus the local sensor's) on the home screen. */
class StepsUpdater(private val activity: HomeActivity) : (StepInfo?) -> Unit {
    override fun invoke(info: StepInfo?) {
        info ?: return
        val binding = activity.binding ?: return
        binding.tvSteps.text = info.getLocalAndVideoSteps().toString()
    }
}
