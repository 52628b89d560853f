/*
 * Copies a lottery index bean into the home screen's views: the cash reward's current amount,
 * remaining amount and finish count, then the lottery chance.
 */
package app.home.ui

import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.main.HomeActivity

class LotteryInfoUpdater(private val activity: HomeActivity) : (LotteryIndexBean) -> Unit {
    override fun invoke(bean: LotteryIndexBean) {
        // Only the first reward whose type is "cash" is used; without one the three cash views
        // keep their old text while the chance is still written.
        bean.reward.find { it.type == "cash" }?.let {
            // binding is asserted non-null, so this must only run while the activity's binding is
            // set, or it throws.
            activity.binding!!.tvStepMoney.text = HomeActivity.formatAmountSpan(
                activity, it.current, R.string.home_adapter_step_money
            )
            activity.binding!!.tvFakeReceived.text = HomeActivity.formatAmountSpan(
                activity, it.leftNumber(), R.string.home_adapter_fake_received
            )
            activity.binding!!.tvFinishCount.text = it.finish.toInt().toString()
        }
        activity.binding!!.tvLotteryChance.text =
            activity.getString(R.string.home_adapter_lottery, bean.chance)
    }
}
