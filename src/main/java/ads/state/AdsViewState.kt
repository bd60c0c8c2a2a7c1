package ads.state

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState

/**
 * The placement view state is nullable, so consumers must handle its absence.
 */
data class AdsViewState(
    val swiftlyAdPlacementViewState: SwiftlyAdPlacementViewState?,
    override val commonViewState: CommonViewState,
) : ViewState
