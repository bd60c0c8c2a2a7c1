package app.search.results

/**
 * Both terms are required, so a correction always names its source term.
 */
data class ProductSearchResultSpellingInfo(
    // the search term as it was provided
    val originalTerm: String,
    // the corrected search term
    val correctedTerm: String,
)
