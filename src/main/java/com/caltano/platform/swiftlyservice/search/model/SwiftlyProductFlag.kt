/*
 * Serializable product flag; neither string has a default, so decoding requires both.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyProductFlag(
    val displayText: String,
    val name: String,
)
