/*
 * View state for an interstitial ad screen, holding the common and screen-level view states plus
 * an optional logo and an optional text view state named environment.
 */
package ads.state

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyLogoViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState

/**
 * The logo and environment view states may be null, so code reading them must handle their
 * absence.
 */
data class InterstitialAdViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
    val logoViewState: SwiftlyLogoViewState?,
    val environment: SwiftlyTextViewState?,
) : ViewState
