/*
 * Immutable output of one render pass: the shared common state, a screen state carrying the top
 * bar, a full-width banner image, and a list of narratives separated by dividers.
 */
package app.wallet.about

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyNarrativeListViewState

data class WalletAboutViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
    val bannerViewState: SwiftlyFullWidthImageViewState,
    val narrativeListViewState: SwiftlyNarrativeListViewState
) : ViewState
