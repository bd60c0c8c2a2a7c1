/*
 * Serializable input carrying one field, the ID of the newly selected store.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class UpdateSelectedStoreInput(
    val newSelectedStoreId: String,
)
