/*
 * Holds one opening and one closing time, both as plain strings.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
data class OpenHours(
        val open: String,
        val close: String
)
