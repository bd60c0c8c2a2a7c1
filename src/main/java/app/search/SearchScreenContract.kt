package app.search

import app.productlist2.ProductSearchViewModel
import app.searchhistory.SearchHistoryViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments

/** The search screen's arguments: the query it opens with (empty shows the history). */
data class SearchScreenArguments(val query: String = "") : ScreenArguments

/** The search screen: the search bar over the search history and the search results. */
interface SearchScreenContract : ChildKey {
    val searchViewModel: ProductSearchViewModel
    val searchHistoryViewModel: SearchHistoryViewModel
}
