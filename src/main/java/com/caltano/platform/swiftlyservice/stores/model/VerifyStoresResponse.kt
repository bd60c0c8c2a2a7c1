/*
 * Serializable wrapper that holds a list of BadRecordResponse entries under the badRecords key.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifyStoresResponse(
    val badRecords: List<BadRecordResponse>
)
