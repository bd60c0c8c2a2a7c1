/*
 * Intents the search bar sends to the view model: focus changes and submitted searches.
 */
package app.search

import app.viewmodel.ViewModelAction

sealed class SearchScreenUiEvent : ViewModelAction {

    data class OnSearchFocusChanged(val isFocused: Boolean) : SearchScreenUiEvent()
    data class OnSearchPressed(val query: String) : SearchScreenUiEvent()
}
