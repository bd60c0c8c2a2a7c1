/*
 * Serializable store address; address1, city, timezone and postalCode are required, while the
 * coordinates, state and country default to null and may be absent from the input.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreLocation(
    val address1: String,
    val city: String,
    val timezone: String,
    val postalCode: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val state: String? = null,
    val country: String? = null
)
