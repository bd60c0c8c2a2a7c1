package app.search.results

/** A badge on a product card, such as "New". */
data class ProductFlag(
    val name: String,
    val displayText: String,
) {
    val text: String get() = displayText
    val flagType: String get() = name

    // The flag's kind is its name.
    val isSale: Boolean get() = name.equals("Sale", ignoreCase = true)
    val isCurrency: Boolean get() = name.equals("Currency", ignoreCase = true)
    val isAttribute: Boolean get() = name.equals("Attribute", ignoreCase = true)
    val isLoyalty: Boolean get() = name.equals("Loyalty", ignoreCase = true)
}
