package app.user

import app.task.GuideState
import app.task.NewbieGuideManager

/**
 * What kind of user the lottery draws for: a new user goes through the newbie guide, a normal
 * user does not (or no longer).
 */
sealed class UserState

object NewUserState : UserState()

object NormalUserState : UserState()

/**
 * A user is new while the newbie guide runs; before the guide's state is loaded, and once it has
 * finished, the user is normal.
 */
fun AccountManager.getState(): UserState = when (NewbieGuideManager.state.value) {
    GuideState.Initial, GuideState.AllFinished -> NormalUserState
    else -> NewUserState
}
