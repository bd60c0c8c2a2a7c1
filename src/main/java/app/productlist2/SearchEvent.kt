package app.productlist2

import app.viewmodel.ViewModelAction

/**
 * Sealed, so handlers can match every search action exhaustively.
 */
sealed class SearchEvent: ViewModelAction {
    data class OnSearch(val query: String): SearchEvent()

    data object OnHideResultsAndError: SearchEvent()

    data object OnShowRefineSheetClick: SearchEvent()

    data object OnRefineSheetDismissed: SearchEvent()

    data object OnApplyFilters: SearchEvent()

    /**
     * toggled travels apart from flag.checked, so the two values can differ.
     */
    data class OnToggleRowClicked(val flag: Flag, val toggled: Boolean): SearchEvent()
}
