package app.challenge2

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * Both fields have defaults, so this can be built with no arguments.
 */
data class ChallengeListCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState()
) : ViewState
