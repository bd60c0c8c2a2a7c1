/*
 * Outward events from the rewards history screen: a reward tapped, by id, or the empty-state
 * button.
 */
package rewards.history

import app.viewmodel.ExternalEvent

internal sealed class RewardsHistoryAction : ExternalEvent {
  data class DidClickReward(val rewardId: String) : RewardsHistoryAction()
  data object DidClickEmptyStateCTA : RewardsHistoryAction()
}
