package app.rewardlist

import com.caltano.platform.framework.mvi.CommonViewState
import app.viewmodel.ViewState
import app.rewardlist.ui.RewardsListViewState

/**
 * Bundles the rewards list view state with a screen type; the screen type stays private.
 */
class RewardListViewState(
    override val commonViewState: CommonViewState,
    val rewardList: RewardsListViewState,
    private val screenType: ScreenType
) : ViewState
