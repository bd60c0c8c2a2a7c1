/*
 * Serializable error body with message list and optional error id.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse (
    val messages: List<String>,
    val errorId: String? = null
)
