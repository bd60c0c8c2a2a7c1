package app.search.results

/**
 * Only products is required; info, facets, spelling and scores may each be null.
 */
data class ProductSearchResults(
    val products: List<Product>,
    val info: SearchInfo?,
    val facets: List<EventCategory>?,
    // suggested correction of the search term, if any
    val spelling: ProductSearchResultSpellingInfo?,
    val scoreById: Map<String, Any?>?,
)
