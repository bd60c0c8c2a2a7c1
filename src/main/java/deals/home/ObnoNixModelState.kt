/*
 * Holds the screen's model state as an immutable data class, so every change is a copy that
 * replaces the old instance. The two ModelState2 hooks swap in shared state while keeping this
 * screen's own flags.
 */
package deals.home

import ageverification.AgeVerificationResult
import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * With the defaults there is no age verification result, and every tile, the cashout button and
 * the overlay are hidden.
 */
data class ObnoNixModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val ageVerificationResult: AgeVerificationResult? = null,
    val shouldShowChallengesKeyTile: Boolean = false,
    val shouldShowCashbackKeyTile: Boolean = false,
    val shouldShowCashoutButton: Boolean = false,
    val showSignInRequiredOverlay: Boolean = false
) : ModelState2 {
    /**
     * Used when only the common state changes; the children view state and all flags carry over.
     */
    override fun withCommonState(commonState: CommonState): ObnoNixModelState = copy(commonState = commonState)

    // Replaces only the shared states; every other field is kept.
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): ObnoNixModelState {
        return copy(
            commonState = common,
            childrenViewState = childrenViewState
        )
    }
}
