package app.rewardlist

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * View state of the reward list screen, combining the [commonViewState]
 * shared by all screens with the screen-specific [commonScreenViewState].
 */
data class RewardListCompositeViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
) : ViewState
