/*
 * Serializable store record grouping its address, phone numbers, hours, amenities and ways to
 * shop; only ecommerceEnabled may be absent from input, and then it decodes as null.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreInformation(
    val id: String,
    val number: String,
    val displayName: String,
    val location: StoreAddress,
    val phoneNumbers: List<PhoneNumber>,
    val hours: List<StoreHours>,
    val amenities: List<StoreAmenity>,
    val waysToShop: List<String>,
    val ecommerceEnabled: Boolean? = null,
)
