/*
 * Actions sent to the view model when a challenge or reward is pressed, each carrying that item's
 * id.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryDetailsIntent : ViewModelAction {
    data class OnChallengePressed(val id: String) : RewardPointsHistoryDetailsIntent()
    data class OnRewardPressed(val id: String) : RewardPointsHistoryDetailsIntent()
}
