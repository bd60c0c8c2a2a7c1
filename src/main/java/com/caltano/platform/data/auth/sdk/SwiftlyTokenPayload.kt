/*
 * Serializable token claims; swiftlyShopperId defaults to null when absent from input.
 */
package com.caltano.platform.data.auth.sdk

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyTokenPayload (
    val sub: String,
    val exp: Long,
    val swiftlyShopperId: String? = null
)
