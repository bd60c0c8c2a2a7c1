/*
 * The screen's state: stored history entries and a visibility flag. withCommonState swaps only the
 * common state and keeps both.
 */
package app.searchhistory

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

public data class SearchHistoryModelState(
    override val commonState: CommonState,
    val history: List<Pair<String, Any?>> = emptyList(),
    val showHistory: Boolean = false,
) : ModelState {
    override fun withCommonState(commonState: CommonState): SearchHistoryModelState = copy(
        commonState = commonState,
    )
}
