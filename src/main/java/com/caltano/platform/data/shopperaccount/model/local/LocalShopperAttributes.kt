/*
 * Holds a shopper's profile, contact, address, opt-in, payment and loyalty details as one
 * serializable value, with every field nullable.
 */
package com.caltano.platform.data.shopperaccount.model.local

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * On decode, kotlinx.serialization lets the four defaulted payment and loyalty fields be absent,
 * while every other property must appear as a key, even if null, unless the format is configured
 * otherwise.
 */
@Serializable
data class LocalShopperAttributes(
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
    val loyaltyId: String? = null,
    val loyaltyAlternateId: String? = null,
    val waysToShop: String?,
)
