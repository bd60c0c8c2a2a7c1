/*
 * Serializable pair of a phone number string and its description.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumber(
    val value: String,
    val description: String
)
