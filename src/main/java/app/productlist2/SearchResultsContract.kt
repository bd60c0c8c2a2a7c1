package app.productlist2

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments

/** The search results, as the search screen drives them: each query and refine action is submitted to it. */
interface SearchResultsContract : ChildKey {
    fun submit(event: SearchEvent)
}

typealias ProductSearchViewModel = SearchResultsContract

/** The search results take no arguments: the query comes with SearchEvent.OnSearch. */
data object ProductSearchArguments : ScreenArguments

typealias SearchArguments = ProductSearchArguments

/** A refine toggle or a value tile: the same flag. */
typealias FilterFlag = Flag

typealias ValueFilterValue = Flag

/** A filter that the shopper selected: its facet and the values chosen. */
data class SelectedFilter(val filterType: String, val selectedItems: List<String>)

data class FilterSelection(val name: String, val values: List<String>)

/** What a tapped search result is. */
enum class ResultItemType { Product, Coupon }
