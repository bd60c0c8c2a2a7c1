/*
 * Serializable body carrying only a required password, so decoding fails if that field is missing.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class AccountSignIn(
    val password: String,
)
