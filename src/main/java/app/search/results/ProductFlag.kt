package app.search.results

/** A badge on a product card, such as "New". */
data class ProductFlag(
    val name: String,
    val displayText: String,
)
