/*
 * Holds an optional loyalty ID and selected store, both defaulting to null.
 */
package app.auth.api

data class ValidateCodeAttributes(
    val loyaltyId: String? = null,
    val selectedStore: String? = null
)
