/*
 * Immutable model state for an interstitial ad that tracks whether the ad has loaded and which
 * service environment applies, alongside the common state and the child view state.
 */
package ads.state

import app.viewmodel.ModelState2
import com.caltano.platform.framework.config.ServiceEnvironment
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * By default the ad is not loaded and no service environment is set.
 */
data class InterstitialAdModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val isInterstitialAdLoaded: Boolean = false,
    val serviceEnvironment: ServiceEnvironment? = null,
) : ModelState2 {
    /**
     * Swaps in a new common state and keeps the child view state, loaded flag and environment.
     */
    override fun withCommonState(commonState: CommonState): InterstitialAdModelState = copy(commonState = commonState)


    /**
     * Replaces the common state and the child view state in one copy, leaving the loaded flag and
     * environment as they were.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ): InterstitialAdModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
