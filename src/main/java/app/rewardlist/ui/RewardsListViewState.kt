package app.rewardlist.ui

import app.loyalty.SwiftlyRewardsListViewState

/** The rewards list's content, or nothing when the app's configuration turns rewards off. */
sealed class RewardsListViewState {
    data class Content(val rewardsListViewState: SwiftlyRewardsListViewState) : RewardsListViewState()

    data object Hidden : RewardsListViewState()
}
