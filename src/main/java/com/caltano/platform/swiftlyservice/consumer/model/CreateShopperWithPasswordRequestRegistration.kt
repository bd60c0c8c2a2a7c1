package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/** Registration details for creating a shopper with a password. */
@Serializable
public data class CreateShopperWithPasswordRequestRegistration(
    /** Optional: the shopper's given name. */
    val givenName: String? = null,
    /** Optional: the shopper's surname. */
    val surName: String? = null,
    /** Optional: the shopper's date of birth in format of yyyy-mm-dd. */
    val dob: LocalDate? = null,
    /** Optional: the shopper's phone number. */
    val phone: String? = null,
    /** Optional: the shopper's email address. */
    val email: String? = null,
    /** Optional: the shopper's street address. */
    val street: String? = null,
    /** Optional: the shopper's city. */
    val city: String? = null,
    /** Optional: the shopper's state. */
    val state: String? = null,
    /** Optional: the shopper's ZIP or postal code. */
    val zipCode: String? = null,
    /** Optional: the shopper's email opt-in. */
    val optInEmail: Boolean? = null,
    /** Optional: the shopper's account opt-in. */
    val optInAccount: Boolean? = null,
    /** Optional: the shopper's 21+ opt-in. */
    val optInOver21: Boolean? = null,
    /** Optional: the shopper's push notification opt-in. */
    val optInPush: Boolean? = null,
    /** Optional: the shopper's PayPal email. */
    val paypalEmail: String? = null,
    /** Optional: the shopper's Venmo account. */
    val venmoAccount: String? = null,
    /** Optional: the shopper's selected store. */
    val selectedStore: String? = null,
    /** Optional: the shopper's selected way to shop. */
    val waysToShop: String? = null,
    /** Optional: the shopper's password. */
    val password: String? = null,
    /** Optional: the shopper's loyalty ID. */
    val loyaltyId: String? = null
)
