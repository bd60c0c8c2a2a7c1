package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

/**
 * Error details for a bad store record
 */
@Serializable
data class BadRecordError(
    /** Path to the field that has the error */
    val path: String,
    /** Error message describing the issue */
    val message: String,
)
