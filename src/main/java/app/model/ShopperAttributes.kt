/*
 * Profile, contact, opt-in, payment and loyalty attributes of a shopper account; every field is
 * nullable.
 */
package app.model

import kotlinx.datetime.LocalDate

data class ShopperAttributes(
    val givenName: String?,
    val surName: String?,
    val dob: LocalDate?,
    val phone: String?,
    val email: String?,
    val zipCode: String?,
    val street: String?,
    val city: String?,
    val state: String?,
    val optInAccount: Boolean?,
    val optInEmail: Boolean?,
    val optInPush: Boolean?,
    val selectedStore: String?,
    val optInOver21: Boolean?,
    val paypalEmail: String? = null,
    val venmoAccount: String? = null,
    val password: String? = null,
    val loyaltyId: String? = null,
    val loyaltyAlternateId: String? = null,
    val waysToShop: String?
) {
    companion object
}
