package app.search

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlySearchBarViewState

/**
 * This is the view state of the search screen. This is what the UI will receive from the view model.
 */
data class SearchScreenViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val searchBarViewState: SwiftlySearchBarViewState
) : ViewState
