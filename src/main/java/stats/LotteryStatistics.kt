package stats

import analytics.StatManager

/**
 * Stats of the newbie lottery.
 */
object LotteryStatistics {

    /** The newbie dialog drew by itself, as it does once when chances are left. */
    fun onAutoLottery() {
        StatManager.getInstance().report("new_user_event", "new_home_lottery_auto")
    }
}
