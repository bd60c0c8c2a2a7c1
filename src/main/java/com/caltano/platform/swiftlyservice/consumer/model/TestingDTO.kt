/*
 * Serializable phone and refresh token; a missing idToken decodes as null by default.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class TestingDTO(
    val phone: String,
    val refreshToken: String,
    val idToken: String? = null,
)
