/*
 * Holds one account's profile, contact, opt-in, loyalty, payment and shopping details as a
 * serializable record, where only the id is required.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * Because every property except id defaults to null, decoding input that lacks those keys still
 * succeeds and leaves them null.
 */
@Serializable
data class AccountAttributes(
  val id: String,
  val givenName: String? = null,
  val surName: String? = null,
  val dob: LocalDate? = null,
  val phone: String? = null,
  val email: String? = null,
  val street: String? = null,
  val city: String? = null,
  val state: String? = null,
  val zipCode: String? = null,
  val optInAccount: Boolean? = null,
  val optInEmail: Boolean? = null,
  val optInOver21: Boolean? = null,
  val optInPush: Boolean? = null,
  val loyaltyId: String? = null,
  val loyaltyAlternateId: String? = null,
  val paypalEmail: String? = null,
  val venmoAccount: String? = null,
  val selectedStore: String? = null,
  val waysToShop: String? = null,
)
