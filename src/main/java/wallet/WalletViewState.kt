package wallet

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyNarrativeListViewState

/**
 * Either hidden, or showing a banner and narrative list with optional sign-up and sign-in buttons.
 */
internal sealed class WalletViewState {

    public data object Hidden : WalletViewState()

    /**
     * Either button may be null, leaving it out. Hidden carries no data at all.
     */
    public data class Showing(
        val bannerViewState: SwiftlyFullWidthImageViewState,
        val narrativeListViewState: SwiftlyNarrativeListViewState,
        val signUpButton: SwiftlyButtonViewState?,
        val signInButton: SwiftlyButtonViewState?,
    ) : WalletViewState()
}
