/*
 * Serializable pair of open and close strings, both required when decoding.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable

data class DailyHoursOpen (
    val open: String,
    val close: String
)
