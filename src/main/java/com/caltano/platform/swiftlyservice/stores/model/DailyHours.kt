/*
 * Serializable day entry holding a type string and optional open times, null when omitted.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable

data class DailyHours (
    val type: String,
    val open: DailyHoursOpen? = null
)
