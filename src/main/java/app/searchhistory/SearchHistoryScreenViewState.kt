/*
 * Declares the search history child's starting model state, built on a default CommonState, the
 * view state it emits with a show flag and a history section, and the handle the search screen
 * drives.
 */
package app.searchhistory

import app.viewmodel.ScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState

val SearchHistoryInitialState = SearchHistoryModelState(commonState = CommonState())

public data class SearchHistoryScreenViewState(
    override val commonViewState: CommonViewState,
    val showHistory: Boolean,
    val historySectionViewState: SwiftlySectionViewState,
) : ScreenViewState

/**
 * The search history child as the search screen drives it.
 */
interface SearchHistoryViewModelContract : app.viewmodel.ChildKey
