/*
 * Shopper account record; hasEmail returns false for both a null and an empty email.
 */
package app.model

data class ShopperAccount(
    val swiftlyShopperId: String,
    val attributes: ShopperAttributes,
    val links: ShopperLinks
) {
    fun hasEmail(): Boolean {
        return !attributes.email.isNullOrEmpty()
    }

    companion object
}
