/*
 * The three user actions on search history: tapping a past query, toggling the list's visibility,
 * and adding a query.
 */
package app.searchhistory

import app.viewmodel.ViewModelAction

public sealed class SearchHistoryAction : ViewModelAction {
    public data class OnItemClicked(val query: String) : SearchHistoryAction()
    public data class OnShowHistory(val showHistory: Boolean) : SearchHistoryAction()
    public data class OnAddItem(val query: String) : SearchHistoryAction()
}
