/*
 * Serializable phone and refresh token, both required when decoding, with no idToken field.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class TestingNewData(
    val phone: String,
    val refreshToken: String,
)
