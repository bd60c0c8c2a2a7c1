package app.rewardlist

import app.viewmodel.ExternalEvent

/**
 * Navigation events of the reward list screen.
 */
sealed class RewardListNavigationEvent : ExternalEvent {
    data object DidClickViewAll : RewardListNavigationEvent()
    data object DidPressBack : RewardListNavigationEvent()
    /**
     * Not a data class, so two instances with the same rewardId are not equal.
     */
    class DidClickReward(private val rewardId: String) : RewardListNavigationEvent()
}
