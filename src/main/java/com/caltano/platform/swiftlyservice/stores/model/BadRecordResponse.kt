package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

/**
 * Response for a bad store record together with its errors
 */
@Serializable
data class BadRecordResponse(
    /** The record that had errors */
    val record: JsonNode,
    /** List of errors for this record */
    val errors: List<BadRecordError>,
)
