/*
 * Holds the immutable state the view renders. Unlike the model state, the three key tiles default
 * to shown, while the cashout button and the sign-in overlay default to hidden.
 */
package deals.home

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

data class ObnoNixViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val shouldShowRestrictedDealsKeyTile: Boolean = true,
    val shouldShowChallengesKeyTile: Boolean = true,
    val shouldShowRebatesKeyTile: Boolean = true,
    val shouldShowCashoutButton: Boolean = false,
    val showSignInSignUpOverlay: Boolean = false
) : ViewState
