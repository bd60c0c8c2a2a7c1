package app.rewardlist

import com.caltano.platform.framework.mvi.CommonViewState
import app.viewmodel.ViewState
import wallet.SwiftlyRewardsListViewState

/**
 * Bundles the rewards list view state with a screen type; both stay private.
 */
internal class RewardListViewState(
    override val commonViewState: CommonViewState,
    private val swiftlyRewardsListViewState : SwiftlyRewardsListViewState,
    private val screenType: ScreenType
) : ViewState
