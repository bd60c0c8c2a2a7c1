/*
 * Models the reward points history content as one of three serializable alternatives, so a holder
 * of this type always carries exactly one case: tab and section view states alone, those plus
 * balance texts, or a single empty-state view state.
 */
package com.caltano.platform.ui.loyalty.rewards.points

import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTabsViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryContentState {

    /**
     * Carries the same tabs and section view states as Loaded, but no balance texts.
     */
    @Serializable
    data class Skeleton(
        val tabsViewState: SwiftlyTabsViewState,
        val sectionViewState: SwiftlySectionViewState,
    ) : RewardPointsHistoryContentState()

    @Serializable
    data class Loaded(
        val balanceText: String,
        val balanceLabelText: String,
        val expiringSoonAmountText: String?,
        val expiringSoonDateText: String?,
        val tabsViewState: SwiftlyTabsViewState,
        val sectionViewState: SwiftlySectionViewState,
    ) : RewardPointsHistoryContentState()

    /**
     * Holds no tabs or section state, only the empty-state view state.
     */
    @Serializable
    data class Error(val emptyStateViewState: SwiftlyEmptyStateViewState) : RewardPointsHistoryContentState()
}
