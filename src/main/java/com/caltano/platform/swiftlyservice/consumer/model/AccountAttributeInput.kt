/*
 * Holds optional account profile, contact, opt-in and payment attributes as one serializable
 * value, so a payload can supply any subset of them.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each as optional and decodes a
 * missing key as null rather than failing.
 */
@Serializable
data class AccountAttributeInput(
    val givenName: String? = null,
    val surName: String? = null,
    val dob: LocalDate? = null,
    val phone: String? = null,
    val email: String? = null,
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val optInEmail: Boolean? = null,
    val optInAccount: Boolean? = null,
    val optInOver21: Boolean? = null,
    val optInPush: Boolean? = null,
    val paypalEmail: String? = null,
    val venmoAccount: String? = null,
    val selectedStore: String? = null,
    val waysToShop: String? = null,
    val password: String? = null,
    val loyaltyId: String? = null
)
