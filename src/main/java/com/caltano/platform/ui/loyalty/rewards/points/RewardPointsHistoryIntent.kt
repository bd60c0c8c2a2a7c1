/*
 * Actions fed into the points-history view model: a history-row click carrying its string id, and
 * a tab press carrying an integer id.
 */
package com.caltano.platform.ui.loyalty.rewards.points

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryIntent : ViewModelAction {
    internal data class OnHistoryRowClicked(internal val id: String) :
        RewardPointsHistoryIntent()
    internal data class OnTabPressed(internal val id: Int) : RewardPointsHistoryIntent()
}
