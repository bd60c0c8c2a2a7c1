/*
 * Holds one store's identity, location, phone numbers, hours, amenities, shopping options,
 * departments, payments, links and languages as a serializable value.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

/**
 * When decoding with kotlinx.serialization, only darkStore may be missing from the input, because
 * it is the only property with a default (null); every other property is required.
 */
@Serializable
public data class StoreInformation(
    val storeId: String,
    val displayName: String,
    val location: StoreLocation,
    val phoneNumbers: List<PhoneNumber>,
    val hours: OperationalHours,
    val amenities: List<String>,
    val waysToShop: List<String>,
    val departments: List<StoreDepartment>,
    val payments: List<String>,
    val webLinks: List<WebLink>,
    val languages: List<String>,
    val darkStore: Boolean? = null,
)
