/*
 * Defines the guide's states; only LotteryInProgress carries data: the done-one-lottery and
 * last-one flags.
 */
package app.task

sealed class GuideState {
    object Initial : GuideState()
    object NotStarted : GuideState()
    object Started : GuideState()
    object TaskCompleted : GuideState()
    class LotteryInProgress(val doneOneLottery: Boolean, val lastOne: Boolean) : GuideState()
    object AllFinished : GuideState()
}
