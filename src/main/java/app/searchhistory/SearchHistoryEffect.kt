/*
 * The event sent out when a query is picked from the history.
 */
package app.searchhistory

import app.viewmodel.ExternalEvent

public sealed class SearchHistoryEffect : ExternalEvent {
    public data class DidSearch(val query: String) : SearchHistoryEffect()
}
