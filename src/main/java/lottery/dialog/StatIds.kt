package lottery.dialog

import analytics.StatManager

/**
 * Stat events of the lottery result dialogs.
 */
enum class StatIds(private val action: String) {
    REWARD_POINT_BAG_GET_EVENT("reward_point_bag_get");

    /** Reports the event with [value], the amount the dialog gave. */
    fun logEvent(value: String) {
        StatManager.getInstance().reportParams(mapOf("lottery_event" to action, "value" to value))
    }
}
