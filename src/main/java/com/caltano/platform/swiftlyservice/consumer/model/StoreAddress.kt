/*
 * Holds a store's location and postal details for kotlinx serialization; every field defaults to
 * null, so any may be absent.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreAddress(
  val latitude: Double? = null,
  val longitude: Double? = null,
  val address1: String? = null,
  val city: String? = null,
  val state: String? = null,
  val country: String? = null,
  val timezone: String? = null,
  val postalCode: String? = null
)
